/*
 * Fills the activityContext field of ModuleSyncOptionsList. injectMembers takes the activity from
 * the provider at injection time, not when the injector is built. It then hands it to the static
 * injectActivityContext, which can also be called directly with an activity already in hand.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activityContext on a ModuleSyncOptionsList from the provider.
 */
public final class ModuleSyncOptionsList_MembersInjector implements MembersInjector<ModuleSyncOptionsList> {
  private final Provider<FragmentActivity> activityContextProvider;

  public ModuleSyncOptionsList_MembersInjector(Provider<FragmentActivity> activityContextProvider) {
    this.activityContextProvider = activityContextProvider;
  }

  public static MembersInjector<ModuleSyncOptionsList> create(Provider<FragmentActivity> activityContextProvider) {
    return new ModuleSyncOptionsList_MembersInjector(activityContextProvider);
  }

  @Override
  public void injectMembers(ModuleSyncOptionsList instance) {
    // The provider is asked on every call, so each injected instance gets the activity the
    // provider yields at that moment.
    injectActivityContext(instance, activityContextProvider.get());
  }

  /**
   * Writes the field directly, so activityContext must stay non-private.
   */
  public static void injectActivityContext(ModuleSyncOptionsList instance, FragmentActivity activityContext) {
    instance.activityContext = activityContext;
  }
}

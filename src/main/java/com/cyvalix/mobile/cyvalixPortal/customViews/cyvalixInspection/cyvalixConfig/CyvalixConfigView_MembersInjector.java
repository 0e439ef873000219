/*
 * Dagger members injector that assigns the activity field of CyvalixConfigView from a
 * FragmentActivity provider. injectMembers fetches one activity per call and passes it to the
 * static injectActivity, which can also be called alone with an activity already obtained.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixConfigView from the provider.
 */
public final class CyvalixConfigView_MembersInjector implements MembersInjector<CyvalixConfigView> {
  /**
   * Consulted on every injectMembers call; nothing is cached here.
   */
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixConfigView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixConfigView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixConfigView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixConfigView instance) {
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixConfigView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

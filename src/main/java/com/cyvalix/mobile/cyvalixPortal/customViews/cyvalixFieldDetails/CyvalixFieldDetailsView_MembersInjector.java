/*
 * Dagger members injector that sets the activity field of CyvalixFieldDetailsView from a
 * FragmentActivity provider. injectMembers asks the provider on each call and passes the result to
 * the static injectActivity, which can also be used directly with an activity already at hand.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixFieldDetailsView from the provider.
 */
public final class CyvalixFieldDetailsView_MembersInjector implements MembersInjector<CyvalixFieldDetailsView> {
  /**
   * Asked for an activity on each injectMembers call; nothing is cached here.
   */
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixFieldDetailsView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixFieldDetailsView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixFieldDetailsView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixFieldDetailsView instance) {
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixFieldDetailsView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

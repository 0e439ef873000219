/*
 * Fills the activity field of CyvalixSummaryAnnouncementView. injectMembers takes the activity
 * from the provider when injection happens and passes it to the static injectActivity.
 * injectActivity can also be called directly when an activity is already at hand.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixSummaryAnnouncementView from the provider.
 */
public final class CyvalixSummaryAnnouncementView_MembersInjector implements MembersInjector<CyvalixSummaryAnnouncementView> {
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixSummaryAnnouncementView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixSummaryAnnouncementView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixSummaryAnnouncementView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixSummaryAnnouncementView instance) {
    // The provider is asked each time a view is injected, not when this injector is built.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixSummaryAnnouncementView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

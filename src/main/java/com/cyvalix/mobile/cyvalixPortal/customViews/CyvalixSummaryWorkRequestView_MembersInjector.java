/*
 * Fills the activity field of CyvalixSummaryWorkRequestView. injectMembers gets the activity from
 * the provider at the moment of injection and passes it to the static injectActivity.
 * injectActivity can also be called on its own with an activity already in hand.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixSummaryWorkRequestView from the provider.
 */
public final class CyvalixSummaryWorkRequestView_MembersInjector implements MembersInjector<CyvalixSummaryWorkRequestView> {
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixSummaryWorkRequestView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixSummaryWorkRequestView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixSummaryWorkRequestView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixSummaryWorkRequestView instance) {
    // The provider is consulted per injection, not once when the injector is created.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixSummaryWorkRequestView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

/*
 * Fills the activity field of CyvalixSummaryView. injectMembers fetches the activity from the
 * provider at injection time and passes it to the static injectActivity. Code that already holds
 * an activity can call injectActivity directly.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixSummaryView from the provider.
 */
public final class CyvalixSummaryView_MembersInjector implements MembersInjector<CyvalixSummaryView> {
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixSummaryView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixSummaryView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixSummaryView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixSummaryView instance) {
    // A fresh get() on each injection, so each view receives what the provider returns then.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixSummaryView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

/*
 * Injects the activity into a FacilitySummaryView. injectMembers takes a FragmentActivity from the
 * stored provider on each call and passes it to injectActivity, which writes the view's
 * package-visible activity field. The constructor and create only keep the provider for later
 * calls.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.facility;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a FacilitySummaryView from the provider.
 */
public final class FacilitySummaryView_MembersInjector implements MembersInjector<FacilitySummaryView> {
  private final Provider<FragmentActivity> activityProvider;

  public FacilitySummaryView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<FacilitySummaryView> create(Provider<FragmentActivity> activityProvider) {
    return new FacilitySummaryView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(FacilitySummaryView instance) {
    // A new get call runs for every view that is injected.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(FacilitySummaryView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

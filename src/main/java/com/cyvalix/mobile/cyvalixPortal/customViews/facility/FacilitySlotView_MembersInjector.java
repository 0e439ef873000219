/*
 * Injects the activity into a FacilitySlotView. injectMembers takes one FragmentActivity from the
 * stored provider on each call and passes it to injectActivity, which assigns the view's
 * package-visible activity field. create and the constructor do nothing more than store the
 * provider.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.facility;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a FacilitySlotView from the provider.
 */
public final class FacilitySlotView_MembersInjector implements MembersInjector<FacilitySlotView> {
  private final Provider<FragmentActivity> activityProvider;

  public FacilitySlotView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<FacilitySlotView> create(Provider<FragmentActivity> activityProvider) {
    return new FacilitySlotView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(FacilitySlotView instance) {
    // The provider is asked again for each view injected.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(FacilitySlotView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

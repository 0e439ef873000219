/*
 * Injects the activity into CyvalixWOOverviewView. injectMembers takes one FragmentActivity from
 * the provider on each call and passes it to injectActivity, which assigns the package-visible
 * field. create and the constructor only store the provider.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixWOOverviewView from the provider.
 */
public final class CyvalixWOOverviewView_MembersInjector implements MembersInjector<CyvalixWOOverviewView> {
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixWOOverviewView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixWOOverviewView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixWOOverviewView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixWOOverviewView instance) {
    // Provider.get runs on every injection, so each view asks the provider anew.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixWOOverviewView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

/*
 * Sets the properties view's activity field. injectMembers asks the provider for a
 * FragmentActivity on each call and writes it through the static setter, which can also be called
 * directly.
 */
package com.cyvalix.mobile.cyvalixPortal.properties;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixPropertiesView from the provider.
 */
public final class CyvalixPropertiesView_MembersInjector implements MembersInjector<CyvalixPropertiesView> {
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixPropertiesView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixPropertiesView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixPropertiesView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixPropertiesView instance) {
    // A fresh get() is made on every injection; this class caches no instance.
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixPropertiesView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

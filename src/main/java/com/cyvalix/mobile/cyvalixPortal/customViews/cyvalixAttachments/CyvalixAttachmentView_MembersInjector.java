/*
 * Dagger members injector that fills the activity field of CyvalixAttachmentView from a
 * FragmentActivity provider. injectMembers fetches an activity on each call and hands it to the
 * static injectActivity, which can also be called on its own with an activity already in hand.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets activity on a CyvalixAttachmentView from the provider.
 */
public final class CyvalixAttachmentView_MembersInjector implements MembersInjector<CyvalixAttachmentView> {
  /**
   * Queried on every injectMembers call and never cached here.
   */
  private final Provider<FragmentActivity> activityProvider;

  public CyvalixAttachmentView_MembersInjector(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<CyvalixAttachmentView> create(Provider<FragmentActivity> activityProvider) {
    return new CyvalixAttachmentView_MembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(CyvalixAttachmentView instance) {
    injectActivity(instance, activityProvider.get());
  }

  /**
   * Writes the field directly, so activity must stay non-private.
   */
  public static void injectActivity(CyvalixAttachmentView instance, FragmentActivity activity) {
    instance.activity = activity;
  }
}

/*
 * Each injectMembers call reads one FragmentActivity from the provider and hands it to the static
 * injectContext, which stores it in the view's context field.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the FragmentActivity on a CyvalixSummaryCardView.
 */
public final class CyvalixSummaryCardView_MembersInjector implements MembersInjector<CyvalixSummaryCardView> {
  private final Provider<FragmentActivity> contextProvider;

  public CyvalixSummaryCardView_MembersInjector(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CyvalixSummaryCardView> create(
      Provider<FragmentActivity> contextProvider) {
    return new CyvalixSummaryCardView_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(CyvalixSummaryCardView instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(CyvalixSummaryCardView instance, FragmentActivity context) {
    // This is a plain assignment: whatever the provider returned is stored as is. The field must
    // be non-private in CyvalixSummaryCardView, and reinjecting overwrites the held activity.
    instance.context = context;
  }
}

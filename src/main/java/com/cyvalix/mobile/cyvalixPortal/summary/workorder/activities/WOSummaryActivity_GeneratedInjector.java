package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities;

/**
 * The component implements this to fill the activity's injected members.
 */
public interface WOSummaryActivity_GeneratedInjector {
  void injectWOSummaryActivity(WOSummaryActivity wOSummaryActivity);
}

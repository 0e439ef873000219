package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities;

/**
 * The component implements this to fill the activity's injected members.
 */
public interface WorkRequestSummaryActivity_GeneratedInjector {
  void injectWorkRequestSummaryActivity(WorkRequestSummaryActivity workRequestSummaryActivity);
}

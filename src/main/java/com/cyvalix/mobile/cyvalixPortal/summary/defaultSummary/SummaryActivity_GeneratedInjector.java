/*
 * Hilt component method that fills the injected fields of a SummaryActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary;

public interface SummaryActivity_GeneratedInjector {
  void injectSummaryActivity(SummaryActivity summaryActivity);
}

/*
 * Hilt component method that fills the injected fields of a DealsSummaryActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities;

public interface DealsSummaryActivity_GeneratedInjector {
  void injectDealsSummaryActivity(DealsSummaryActivity dealsSummaryActivity);
}

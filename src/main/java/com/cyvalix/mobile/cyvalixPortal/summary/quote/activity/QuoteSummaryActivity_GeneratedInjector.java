package com.cyvalix.mobile.cyvalixPortal.summary.quote.activity;

/**
 * The component implements this to fill the activity's injected members.
 */
public interface QuoteSummaryActivity_GeneratedInjector {
  void injectQuoteSummaryActivity(QuoteSummaryActivity quoteSummaryActivity);
}

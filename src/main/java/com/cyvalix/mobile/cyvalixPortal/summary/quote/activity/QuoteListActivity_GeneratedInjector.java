package com.cyvalix.mobile.cyvalixPortal.summary.quote.activity;

/**
 * The component implements this to fill the activity's injected members.
 */
public interface QuoteListActivity_GeneratedInjector {
  void injectQuoteListActivity(QuoteListActivity quoteListActivity);
}

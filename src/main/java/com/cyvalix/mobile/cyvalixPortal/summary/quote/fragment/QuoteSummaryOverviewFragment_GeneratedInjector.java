package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface QuoteSummaryOverviewFragment_GeneratedInjector {
  void injectQuoteSummaryOverviewFragment(QuoteSummaryOverviewFragment quoteSummaryOverviewFragment);
}

package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface QfmSummaryOverviewFragment_GeneratedInjector {
  void injectQfmSummaryOverviewFragment(QfmSummaryOverviewFragment qfmSummaryOverviewFragment);
}

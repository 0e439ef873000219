/*
 * Hilt component method that fills the injected fields of a SummaryOverviewFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.defaultSummary.fragments;

public interface SummaryOverviewFragment_GeneratedInjector {
  void injectSummaryOverviewFragment(SummaryOverviewFragment summaryOverviewFragment);
}

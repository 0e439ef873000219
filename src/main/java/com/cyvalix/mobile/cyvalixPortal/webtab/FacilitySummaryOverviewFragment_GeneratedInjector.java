package com.cyvalix.mobile.cyvalixPortal.webtab;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface FacilitySummaryOverviewFragment_GeneratedInjector {
  void injectFacilitySummaryOverviewFragment(FacilitySummaryOverviewFragment facilitySummaryOverviewFragment);
}

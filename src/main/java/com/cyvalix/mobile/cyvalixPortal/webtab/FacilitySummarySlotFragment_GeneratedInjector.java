package com.cyvalix.mobile.cyvalixPortal.webtab;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface FacilitySummarySlotFragment_GeneratedInjector {
  void injectFacilitySummarySlotFragment(FacilitySummarySlotFragment facilitySummarySlotFragment);
}

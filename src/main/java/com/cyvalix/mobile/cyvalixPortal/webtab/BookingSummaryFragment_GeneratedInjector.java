package com.cyvalix.mobile.cyvalixPortal.webtab;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface BookingSummaryFragment_GeneratedInjector {
  void injectBookingSummaryFragment(BookingSummaryFragment bookingSummaryFragment);
}

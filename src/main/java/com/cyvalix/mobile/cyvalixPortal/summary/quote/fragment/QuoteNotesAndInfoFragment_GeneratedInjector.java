package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface QuoteNotesAndInfoFragment_GeneratedInjector {
  void injectQuoteNotesAndInfoFragment(QuoteNotesAndInfoFragment quoteNotesAndInfoFragment);
}

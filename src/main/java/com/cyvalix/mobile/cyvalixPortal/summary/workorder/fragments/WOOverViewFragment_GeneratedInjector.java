package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface WOOverViewFragment_GeneratedInjector {
  void injectWOOverViewFragment(WOOverViewFragment wOOverViewFragment);
}

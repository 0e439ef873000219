package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface WOPlansFragment_GeneratedInjector {
  void injectWOPlansFragment(WOPlansFragment wOPlansFragment);
}

/*
 * Hilt component method that fills the injected fields of a DealsOverviewFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.deals;

public interface DealsOverviewFragment_GeneratedInjector {
  void injectDealsOverviewFragment(DealsOverviewFragment dealsOverviewFragment);
}

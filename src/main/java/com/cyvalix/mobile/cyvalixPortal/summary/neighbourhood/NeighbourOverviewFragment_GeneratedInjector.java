/*
 * Hilt_NeighbourOverviewFragment.inject casts its component to this type and calls it once.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.neighbourhood;

public interface NeighbourOverviewFragment_GeneratedInjector {
  void injectNeighbourOverviewFragment(NeighbourOverviewFragment neighbourOverviewFragment);
}

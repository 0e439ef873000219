/*
 * Hilt_InductionSummaryFragment.inject casts its component to this type and calls it once.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments;

public interface InductionSummaryFragment_GeneratedInjector {
  void injectInductionSummaryFragment(InductionSummaryFragment inductionSummaryFragment);
}

/*
 * Hilt_InductionTpSummaryFragment.inject casts its component to this type and calls it once.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.fragment;

public interface InductionTpSummaryFragment_GeneratedInjector {
  void injectInductionTpSummaryFragment(InductionTpSummaryFragment inductionTpSummaryFragment);
}

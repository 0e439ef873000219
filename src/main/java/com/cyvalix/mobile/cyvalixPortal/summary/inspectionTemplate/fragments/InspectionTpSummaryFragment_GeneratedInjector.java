/*
 * Hilt component method that fills the injected fields of an InspectionTpSummaryFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments;

public interface InspectionTpSummaryFragment_GeneratedInjector {
  void injectInspectionTpSummaryFragment(InspectionTpSummaryFragment inspectionTpSummaryFragment);
}

/*
 * Hilt component method that fills the injected fields of an InspectionSummaryFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments;

public interface InspectionSummaryFragment_GeneratedInjector {
  void injectInspectionSummaryFragment(InspectionSummaryFragment inspectionSummaryFragment);
}

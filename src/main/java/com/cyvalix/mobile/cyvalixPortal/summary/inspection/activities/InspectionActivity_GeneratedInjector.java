/*
 * Hilt component method that fills the injected fields of an InspectionActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspection.activities;

public interface InspectionActivity_GeneratedInjector {
  void injectInspectionActivity(InspectionActivity inspectionActivity);
}

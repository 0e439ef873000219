/*
 * Hilt component method that fills the injected fields of an InspectionTemplateActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities;

public interface InspectionTemplateActivity_GeneratedInjector {
  void injectInspectionTemplateActivity(InspectionTemplateActivity inspectionTemplateActivity);
}

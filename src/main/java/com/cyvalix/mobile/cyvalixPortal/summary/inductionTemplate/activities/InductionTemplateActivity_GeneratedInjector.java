/*
 * Hilt component method that fills the injected fields of an InductionTemplateActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.activities;

public interface InductionTemplateActivity_GeneratedInjector {
  void injectInductionTemplateActivity(InductionTemplateActivity inductionTemplateActivity);
}

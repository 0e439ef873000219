/*
 * Hilt component method that fills the injected fields of an InductionActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.induction.activities;

public interface InductionActivity_GeneratedInjector {
  void injectInductionActivity(InductionActivity inductionActivity);
}

/*
 * Contract with one method that injects dependencies into a PrecautionActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.activity;

public interface PrecautionActivity_GeneratedInjector {
  void injectPrecautionActivity(PrecautionActivity precautionActivity);
}

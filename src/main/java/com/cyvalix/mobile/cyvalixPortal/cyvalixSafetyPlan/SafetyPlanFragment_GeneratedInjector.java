/*
 * Contract with one method that injects dependencies into a SafetyPlanFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan;

public interface SafetyPlanFragment_GeneratedInjector {
  void injectSafetyPlanFragment(SafetyPlanFragment safetyPlanFragment);
}

/*
 * Contract with one method that injects dependencies into a PrecautionFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment;

public interface PrecautionFragment_GeneratedInjector {
  void injectPrecautionFragment(PrecautionFragment precautionFragment);
}

/*
 * Contract with one method that injects dependencies into a DrillDownActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.drillActivity;

public interface DrillDownActivity_GeneratedInjector {
  void injectDrillDownActivity(DrillDownActivity drillDownActivity);
}

/*
 * Contract with one method that injects dependencies into a StateflowFormActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities;

public interface StateflowFormActivity_GeneratedInjector {
  void injectStateflowFormActivity(StateflowFormActivity stateflowFormActivity);
}

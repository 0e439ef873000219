/*
 * Contract with one method that injects dependencies into a CreateFormActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities;

public interface CreateFormActivity_GeneratedInjector {
  void injectCreateFormActivity(CreateFormActivity createFormActivity);
}

/*
 * Contract with one method that injects dependencies into an EditFormActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities;

public interface EditFormActivity_GeneratedInjector {
  void injectEditFormActivity(EditFormActivity editFormActivity);
}

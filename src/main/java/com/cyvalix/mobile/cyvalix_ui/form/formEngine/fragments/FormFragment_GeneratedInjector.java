/*
 * Declares the single call that injects dependencies into a FormFragment instance.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments;

public interface FormFragment_GeneratedInjector {
  void injectFormFragment(FormFragment formFragment);
}

/*
 * Contract with one method that injects dependencies into a CreateFormFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment;

public interface CreateFormFragment_GeneratedInjector {
  void injectCreateFormFragment(CreateFormFragment createFormFragment);
}

/*
 * Declares the single call that injects dependencies into a CyvalixFormView instance.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView;

public interface CyvalixFormView_GeneratedInjector {
  void injectCyvalixFormView(CyvalixFormView cyvalixFormView);
}

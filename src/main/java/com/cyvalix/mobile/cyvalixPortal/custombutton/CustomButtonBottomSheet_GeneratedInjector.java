/*
 * The component implements this to fill a CustomButtonBottomSheet's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.custombutton;

public interface CustomButtonBottomSheet_GeneratedInjector {
  void injectCustomButtonBottomSheet(CustomButtonBottomSheet customButtonBottomSheet);
}

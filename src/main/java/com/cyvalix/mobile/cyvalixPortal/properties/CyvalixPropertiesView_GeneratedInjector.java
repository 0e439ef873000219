/*
 * Hilt component method that fills the injected fields of a CyvalixPropertiesView.
 */
package com.cyvalix.mobile.cyvalixPortal.properties;

public interface CyvalixPropertiesView_GeneratedInjector {
  void injectCyvalixPropertiesView(CyvalixPropertiesView cyvalixPropertiesView);
}

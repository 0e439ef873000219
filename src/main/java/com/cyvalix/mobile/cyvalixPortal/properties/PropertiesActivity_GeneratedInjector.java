/*
 * Hilt component method that fills the injected fields of a PropertiesActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.properties;

public interface PropertiesActivity_GeneratedInjector {
  void injectPropertiesActivity(PropertiesActivity propertiesActivity);
}

/*
 * Hilt component method that fills the injected fields of a PropertiesFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.properties;

public interface PropertiesFragment_GeneratedInjector {
  void injectPropertiesFragment(PropertiesFragment propertiesFragment);
}

/*
 * Contract with one method that injects dependencies into an AttributesFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes;

public interface AttributesFragment_GeneratedInjector {
  void injectAttributesFragment(AttributesFragment attributesFragment);
}

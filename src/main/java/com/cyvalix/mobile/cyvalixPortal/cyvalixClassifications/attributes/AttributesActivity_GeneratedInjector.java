/*
 * Contract with one method that injects dependencies into an AttributesActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes;

public interface AttributesActivity_GeneratedInjector {
  void injectAttributesActivity(AttributesActivity attributesActivity);
}

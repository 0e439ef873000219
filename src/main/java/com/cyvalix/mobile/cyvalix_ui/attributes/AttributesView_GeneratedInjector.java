/*
 * Declares the member-injection method Hilt's component implements for AttributesView.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes;

public interface AttributesView_GeneratedInjector {
  void injectAttributesView(AttributesView attributesView);
}

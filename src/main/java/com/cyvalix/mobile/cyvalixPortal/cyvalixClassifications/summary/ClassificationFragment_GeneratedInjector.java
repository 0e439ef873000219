/*
 * Contract with one method that injects dependencies into a ClassificationFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary;

public interface ClassificationFragment_GeneratedInjector {
  void injectClassificationFragment(ClassificationFragment classificationFragment);
}

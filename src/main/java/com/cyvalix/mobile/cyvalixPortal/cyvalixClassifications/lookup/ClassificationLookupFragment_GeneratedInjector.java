/*
 * Contract with one method that injects dependencies into a ClassificationLookupFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup;

public interface ClassificationLookupFragment_GeneratedInjector {
  void injectClassificationLookupFragment(ClassificationLookupFragment classificationLookupFragment);
}

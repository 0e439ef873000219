/*
 * Contract with one method that injects dependencies into a ClassificationLookupActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup;

public interface ClassificationLookupActivity_GeneratedInjector {
  void injectClassificationLookupActivity(ClassificationLookupActivity classificationLookupActivity);
}

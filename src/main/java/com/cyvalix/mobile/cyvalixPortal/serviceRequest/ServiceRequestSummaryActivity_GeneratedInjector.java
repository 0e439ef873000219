/*
 * Hilt component method that fills the injected fields of a ServiceRequestSummaryActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest;

public interface ServiceRequestSummaryActivity_GeneratedInjector {
  void injectServiceRequestSummaryActivity(ServiceRequestSummaryActivity serviceRequestSummaryActivity);
}

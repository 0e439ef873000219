/*
 * Hilt component method that fills the injected fields of a ServiceRequestSummaryFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest;

public interface ServiceRequestSummaryFragment_GeneratedInjector {
  void injectServiceRequestSummaryFragment(ServiceRequestSummaryFragment serviceRequestSummaryFragment);
}

/*
 * The component implements this to fill a CyvalixSummaryWorkRequestView's injected members.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews;

public interface CyvalixSummaryWorkRequestView_GeneratedInjector {
  void injectCyvalixSummaryWorkRequestView(CyvalixSummaryWorkRequestView cyvalixSummaryWorkRequestView);
}

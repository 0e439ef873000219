/*
 * Declares one method that injects dependencies into a CyvalixSummaryCardView.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui;

public interface CyvalixSummaryCardView_GeneratedInjector {
  void injectCyvalixSummaryCardView(CyvalixSummaryCardView cyvalixSummaryCardView);
}

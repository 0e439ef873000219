/*
 * Contract with one method that injects dependencies into a SummaryWidgetFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment;

public interface SummaryWidgetFragment_GeneratedInjector {
  void injectSummaryWidgetFragment(SummaryWidgetFragment summaryWidgetFragment);
}

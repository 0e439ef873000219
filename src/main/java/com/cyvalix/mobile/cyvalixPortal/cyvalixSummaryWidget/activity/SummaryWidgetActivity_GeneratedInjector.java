/*
 * Contract with one method that injects dependencies into a SummaryWidgetActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity;

public interface SummaryWidgetActivity_GeneratedInjector {
  void injectSummaryWidgetActivity(SummaryWidgetActivity summaryWidgetActivity);
}

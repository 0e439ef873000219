/*
 * Hilt component method that fills the injected fields of an OfflineLogsActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities;

public interface OfflineLogsActivity_GeneratedInjector {
  void injectOfflineLogsActivity(OfflineLogsActivity offlineLogsActivity);
}

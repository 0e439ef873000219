/*
 * Hilt component method that fills the injected fields of an OfflineLogsFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments;

public interface OfflineLogsFragment_GeneratedInjector {
  void injectOfflineLogsFragment(OfflineLogsFragment offlineLogsFragment);
}

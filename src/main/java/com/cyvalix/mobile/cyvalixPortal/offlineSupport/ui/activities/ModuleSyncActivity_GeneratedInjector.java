/*
 * Hilt component method that fills the injected fields of a ModuleSyncActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities;

public interface ModuleSyncActivity_GeneratedInjector {
  void injectModuleSyncActivity(ModuleSyncActivity moduleSyncActivity);
}

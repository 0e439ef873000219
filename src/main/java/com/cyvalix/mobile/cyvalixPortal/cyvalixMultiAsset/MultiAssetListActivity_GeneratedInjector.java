/*
 * Contract with one method that injects dependencies into a MultiAssetListActivity instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset;

public interface MultiAssetListActivity_GeneratedInjector {
  void injectMultiAssetListActivity(MultiAssetListActivity multiAssetListActivity);
}

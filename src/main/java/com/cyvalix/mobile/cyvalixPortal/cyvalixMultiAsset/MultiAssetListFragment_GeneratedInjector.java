/*
 * Contract with one method that injects dependencies into a MultiAssetListFragment instance.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset;

public interface MultiAssetListFragment_GeneratedInjector {
  void injectMultiAssetListFragment(MultiAssetListFragment multiAssetListFragment);
}

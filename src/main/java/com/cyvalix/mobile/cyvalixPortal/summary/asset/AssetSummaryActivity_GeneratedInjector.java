/*
 * Hilt component method that fills the injected fields of an AssetSummaryActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset;

public interface AssetSummaryActivity_GeneratedInjector {
  void injectAssetSummaryActivity(AssetSummaryActivity assetSummaryActivity);
}

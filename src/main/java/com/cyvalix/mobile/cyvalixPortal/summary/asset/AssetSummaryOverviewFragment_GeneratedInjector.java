/*
 * Hilt component method that fills the injected fields of an AssetSummaryOverviewFragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset;

public interface AssetSummaryOverviewFragment_GeneratedInjector {
  void injectAssetSummaryOverviewFragment(AssetSummaryOverviewFragment assetSummaryOverviewFragment);
}

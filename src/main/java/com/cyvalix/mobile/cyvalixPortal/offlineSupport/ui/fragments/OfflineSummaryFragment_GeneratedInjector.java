/*
 * Hilt_OfflineSummaryFragment.inject casts its component to this type and calls it once.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments;

public interface OfflineSummaryFragment_GeneratedInjector {
  void injectOfflineSummaryFragment(OfflineSummaryFragment offlineSummaryFragment);
}

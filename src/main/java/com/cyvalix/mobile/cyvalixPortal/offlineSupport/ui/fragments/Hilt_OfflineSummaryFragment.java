package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. BaseOfflineSummaryFragment already holds the component manager, so this class
 * only replaces inject().
 */
public abstract class Hilt_OfflineSummaryFragment extends BaseOfflineSummaryFragment {
  private boolean injected = false;

  Hilt_OfflineSummaryFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfflineSummaryFragment_GeneratedInjector) this.generatedComponent()).injectOfflineSummaryFragment(UnsafeCasts.<OfflineSummaryFragment>unsafeCast(this));
    }
  }
}

package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. BaseOfflineSummaryFragment already holds the component manager, so this class
 * only replaces inject().
 */
public abstract class Hilt_OfflineTaskFragment extends BaseOfflineSummaryFragment {
  private boolean injected = false;

  Hilt_OfflineTaskFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfflineTaskFragment_GeneratedInjector) this.generatedComponent()).injectOfflineTaskFragment(UnsafeCasts.<OfflineTaskFragment>unsafeCast(this));
    }
  }
}

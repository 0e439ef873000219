package com.cyvalix.mobile.cyvalixPortal.summary.induction.fragments;

import com.cyvalix.mobile.cyvalixPortal.summary.inspection.fragments.InspectionSummaryFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. InspectionSummaryFragment already holds the component manager, so this class
 * only replaces inject().
 */
public abstract class Hilt_InductionSummaryFragment extends InspectionSummaryFragment {
  private boolean injected = false;

  Hilt_InductionSummaryFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InductionSummaryFragment_GeneratedInjector) this.generatedComponent()).injectInductionSummaryFragment(UnsafeCasts.<InductionSummaryFragment>unsafeCast(this));
    }
  }
}

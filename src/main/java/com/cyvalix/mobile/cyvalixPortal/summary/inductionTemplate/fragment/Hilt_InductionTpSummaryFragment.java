package com.cyvalix.mobile.cyvalixPortal.summary.inductionTemplate.fragment;

import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpSummaryFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. InspectionTpSummaryFragment already holds the component manager, so this class
 * only replaces inject().
 */
public abstract class Hilt_InductionTpSummaryFragment extends InspectionTpSummaryFragment {
  private boolean injected = false;

  Hilt_InductionTpSummaryFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InductionTpSummaryFragment_GeneratedInjector) this.generatedComponent()).injectInductionTpSummaryFragment(UnsafeCasts.<InductionTpSummaryFragment>unsafeCast(this));
    }
  }
}

/*
 * Declares the binding for the inspection summary layout, exposing nine final view references: a
 * progress bar, swipe-refresh container, scroll view and six custom inspection panels (approval
 * card, config, field details, status, QA page and state flow). The protected constructor stores
 * each reference once. The static inflate overloads inflate
 * R.layout.inspection_tp_summary_fragment through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view already inflated from it. Overloads that take no component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixFieldDetails.CyvalixFieldDetailsView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig.CyvalixConfigView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixInspectionStatus.CyvalixInspectionStatusView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA.CyvalixQAPageView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;

public abstract class InspectionTpSummaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixConfigView inspectTpConfig;

  @NonNull
  public final CyvalixApprovalCardView inspectTpFacv;

  @NonNull
  public final CyvalixFieldDetailsView inspectTpField;

  @NonNull
  public final CyvalixStateflowView inspectTpFsfv;

  @NonNull
  public final ProgressBar inspectTpPb;

  @NonNull
  public final CyvalixQAPageView inspectTpQa;

  @NonNull
  public final SwipeRefreshLayout inspectTpSrl;

  @NonNull
  public final CyvalixInspectionStatusView inspectTpStatus;

  @NonNull
  public final ScrollView scrollview;

  protected InspectionTpSummaryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CyvalixConfigView inspectTpConfig, CyvalixApprovalCardView inspectTpFacv,
      CyvalixFieldDetailsView inspectTpField, CyvalixStateflowView inspectTpFsfv,
      ProgressBar inspectTpPb, CyvalixQAPageView inspectTpQa, SwipeRefreshLayout inspectTpSrl,
      CyvalixInspectionStatusView inspectTpStatus, ScrollView scrollview) {
    // A subclass passes its views in this parameter order, config first and scrollview last,
    // whatever their slot positions. InspectionTpSummaryFragmentBindingImpl passes 0 local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.inspectTpConfig = inspectTpConfig;
    this.inspectTpFacv = inspectTpFacv;
    this.inspectTpField = inspectTpField;
    this.inspectTpFsfv = inspectTpFsfv;
    this.inspectTpPb = inspectTpPb;
    this.inspectTpQa = inspectTpQa;
    this.inspectTpSrl = inspectTpSrl;
    this.inspectTpStatus = inspectTpStatus;
    this.scrollview = scrollview;
  }

  @NonNull
  public static InspectionTpSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both overloads produce
    // the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionTpSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root immediately. When it is
    // false, root only provides layout params.
    return ViewDataBinding.<InspectionTpSummaryFragmentBinding>inflateInternal(inflater, R.layout.inspection_tp_summary_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InspectionTpSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionTpSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no layout params are applied at inflation time.
    return ViewDataBinding.<InspectionTpSummaryFragmentBinding>inflateInternal(inflater, R.layout.inspection_tp_summary_fragment, null, false, component);
  }

  public static InspectionTpSummaryFragmentBinding bind(@NonNull View view) {
    // Uses the default component, matching what the inflate overloads pass.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionTpSummaryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from inspection_tp_summary_fragment, whose layout
    // id selects the binding class.
    return (InspectionTpSummaryFragmentBinding)bind(component, view, R.layout.inspection_tp_summary_fragment);
  }
}

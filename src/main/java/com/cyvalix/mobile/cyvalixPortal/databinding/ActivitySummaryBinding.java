/*
 * Holds the summary layout's six custom views as public fields: approval card, state flow,
 * attachment, comment, summary and summary card views. Inflation and binding all route through
 * ViewDataBinding with R.layout.activity_summary. The overloads without a component fill in
 * DataBindingUtil's default and delegate to the deprecated variants that take it as an Object. The
 * concrete subclass resolves each view by slot and passes them into the protected constructor in
 * alphabetical field order.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView;

public abstract class ActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixApprovalCardView customfacv;

  @NonNull
  public final CyvalixStateflowView customfsfv;

  @NonNull
  public final CyvalixAttachmentView fsav;

  @NonNull
  public final CyvalixCommentView fscv;

  @NonNull
  public final CyvalixSummaryView fsv;

  @NonNull
  public final CyvalixSummaryCardView summaryCardView;

  /**
   * Parameter order must match the casts in the subclass. Here the alphabetical order matches the
   * slot order 1 to 6, so customfacv is slot 1 and summaryCardView is slot 6.
   */
  protected ActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixApprovalCardView customfacv, CyvalixStateflowView customfsfv, CyvalixAttachmentView fsav, CyvalixCommentView fscv, CyvalixSummaryView fsv, CyvalixSummaryCardView summaryCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customfacv = customfacv;
    this.customfsfv = customfsfv;
    this.fsav = fsav;
    this.fscv = fscv;
    this.fsv = fsv;
    this.summaryCardView = summaryCardView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers can skip the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_summary under the given parent, attaching only when attachToRoot is true,
    // and returns the binding built during inflation.
    return ViewDataBinding.<ActivitySummaryBinding>inflateInternal(inflater, R.layout.activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching; the caller must place the returned root view.
    return ViewDataBinding.<ActivitySummaryBinding>inflateInternal(inflater, R.layout.activity_summary, null, false, component);
  }

  public static ActivitySummaryBinding bind(@NonNull View view) {
    // Wraps an already inflated tree with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding by layout id, so the cast holds only for views from
    // activity_summary.
    return (ActivitySummaryBinding)bind(component, view, R.layout.activity_summary);
  }
}

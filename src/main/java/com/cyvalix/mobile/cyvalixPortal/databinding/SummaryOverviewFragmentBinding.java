/*
 * Holds typed references to the views of the summary_overview_fragment layout. Callers obtain an
 * instance through the static factories: inflate builds the tree from
 * R.layout.summary_overview_fragment through ViewDataBinding.inflateInternal, and bind wraps a
 * tree already inflated from that layout. The protected constructor stores each view it is given
 * in a final field. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryWorkRequestView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;

/**
 * Instances come only through the static factories, because the class is abstract and its
 * constructor protected.
 */
public abstract class SummaryOverviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixSummaryWorkRequestView fswrv;

  @NonNull
  public final CyvalixApprovalCardView fwracv;

  @NonNull
  public final CyvalixAttachmentView fwrav;

  @NonNull
  public final CyvalixCommentView fwrcv;

  @NonNull
  public final CyvalixStateflowView fwrsfv;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout slv;

  /**
   * _localFieldCount sets how many observable objects the base class tracks. The views are stored
   * without checks, so they must arrive in parameter order.
   */
  protected SummaryOverviewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CyvalixSummaryWorkRequestView fswrv, CyvalixApprovalCardView fwracv,
      CyvalixAttachmentView fwrav, CyvalixCommentView fwrcv, CyvalixStateflowView fwrsfv,
      ScrollView scrollview, LinearLayout slv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fswrv = fswrv;
    this.fwracv = fwracv;
    this.fwrav = fwrav;
    this.fwrcv = fwrcv;
    this.fwrsfv = fwrsfv;
    this.scrollview = scrollview;
    this.slv = slv;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new tree is added to
   * root.
   */
  @NonNull
  public static SummaryOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for the new tree,
    // typed as this class.
    return ViewDataBinding.<SummaryOverviewFragmentBinding>inflateInternal(inflater, R.layout.summary_overview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SummaryOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, which the caller adds to a container itself.
    return ViewDataBinding.<SummaryOverviewFragmentBinding>inflateInternal(inflater, R.layout.summary_overview_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static SummaryOverviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryOverviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a summary_overview_fragment tree.
    return (SummaryOverviewFragmentBinding)bind(component, view, R.layout.summary_overview_fragment);
  }
}

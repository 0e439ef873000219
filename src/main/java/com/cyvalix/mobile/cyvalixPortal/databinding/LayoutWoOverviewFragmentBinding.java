/*
 * Exposes typed, non-null references to the views of the layout_wo_overview_fragment layout, and
 * static entry points that create or attach a binding for it. Each inflate overload ends in
 * inflateInternal with the same layout resource. Each bind overload casts the result of the
 * parent's bind for that resource. The protected constructor receives the views already found in
 * the inflated tree and stores each in a final field, so callers reach views through this object
 * rather than by id lookups.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewCostView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewResourceView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewTaskView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewTimeView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixWOOverviewView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;
import com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.CyvalixMultiAssetView;
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui.CyvalixSummaryCardView;
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteSummaryView;

public abstract class LayoutWoOverviewFragmentBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Field order follows the constructor parameters. Fields are final and set once, so a layout
   * change that removes a view needs the constructor, these fields and the subclass cast list
   * changed together.
   */
  @NonNull
  public final CyvalixApprovalCardView facv;

  @NonNull
  public final CyvalixAttachmentView fav;

  @NonNull
  public final CyvalixCommentView fcv;

  @NonNull
  public final CyvalixOverviewCostView focv;

  @NonNull
  public final CyvalixOverviewResourceView forv;

  @NonNull
  public final CyvalixOverviewTaskView fotaskv;

  @NonNull
  public final CyvalixOverviewTimeView fotimev;

  @NonNull
  public final CyvalixStateflowView fsfv;

  @NonNull
  public final CyvalixWOOverviewView fwoverv;

  @NonNull
  public final CyvalixMultiAssetView multiAssetCard;

  @NonNull
  public final QuoteSummaryView qsv;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout slv;

  @NonNull
  public final SwipeRefreshLayout srlWO;

  @NonNull
  public final CyvalixSummaryCardView summaryWidgetView;

  @NonNull
  public final ProgressBar woOverviewPb;

  protected LayoutWoOverviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CyvalixApprovalCardView facv, CyvalixAttachmentView fav, CyvalixCommentView fcv,
      CyvalixOverviewCostView focv, CyvalixOverviewResourceView forv, CyvalixOverviewTaskView fotaskv,
      CyvalixOverviewTimeView fotimev, CyvalixStateflowView fsfv, CyvalixWOOverviewView fwoverv,
      CyvalixMultiAssetView multiAssetCard, QuoteSummaryView qsv, ScrollView scrollview, LinearLayout slv,
      SwipeRefreshLayout srlWO, CyvalixSummaryCardView summaryWidgetView, ProgressBar woOverviewPb) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.facv = facv;
    this.fav = fav;
    this.fcv = fcv;
    this.focv = focv;
    this.forv = forv;
    this.fotaskv = fotaskv;
    this.fotimev = fotimev;
    this.fsfv = fsfv;
    this.fwoverv = fwoverv;
    this.multiAssetCard = multiAssetCard;
    this.qsv = qsv;
    this.scrollview = scrollview;
    this.slv = slv;
    this.srlWO = srlWO;
    this.summaryWidgetView = summaryWidgetView;
    this.woOverviewPb = woOverviewPb;
  }

  @NonNull
  public static LayoutWoOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the app-wide default component, which may be null, then defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWoOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource using root as the parent. When attachToRoot is true the view is
    // also added to root, as with LayoutInflater, and the binding for the new root is returned.
    return ViewDataBinding.<LayoutWoOverviewFragmentBinding>inflateInternal(inflater, R.layout.layout_wo_overview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWoOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to apply to, and the view is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWoOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutWoOverviewFragmentBinding>inflateInternal(inflater, R.layout.layout_wo_overview_fragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the default component is used as in inflate.
   */
  public static LayoutWoOverviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWoOverviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent's bind returns the binding for the given layout id, and the cast narrows it to
    // this type.
    return (LayoutWoOverviewFragmentBinding)bind(component, view, R.layout.layout_wo_overview_fragment);
  }
}

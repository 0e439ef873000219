/*
 * Holds typed, non-null references to the nine views of the asset_overview_fragment layout, all
 * set once by the protected constructor. These include a SwipeRefreshLayout, an ImageView and
 * several custom card and list views. Static factories create the binding either by inflating that
 * layout through ViewDataBinding.inflateInternal or by wrapping an existing view through
 * ViewDataBinding.bind. The overloads without a component argument forward DataBindingUtil's
 * default component to deprecated overloads that take one, so every creation path ends in one of
 * those two library calls.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview.CyvalixOverviewResourceView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetSummaryView;

public abstract class AssetOverviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixAttachmentView assetAttachmentView;

  @NonNull
  public final CyvalixCommentView assetCommentsView;

  @NonNull
  public final ImageView assetPreviewImg;

  @NonNull
  public final CyvalixOverviewResourceView assetResourceView;

  @NonNull
  public final AssetSummaryView assetSummaryView;

  @NonNull
  public final CyvalixApprovalCardView assetfacv;

  @NonNull
  public final LinearLayout baseAssetLayout;

  @NonNull
  public final CyvalixStateflowView fsfv;

  @NonNull
  public final SwipeRefreshLayout srlAsset;

  /**
   * Parameter order matches the field order. _localFieldCount goes to the base class as the number
   * of observable fields it tracks.
   */
  protected AssetOverviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixAttachmentView assetAttachmentView, CyvalixCommentView assetCommentsView, ImageView assetPreviewImg, CyvalixOverviewResourceView assetResourceView, AssetSummaryView assetSummaryView, CyvalixApprovalCardView assetfacv, LinearLayout baseAssetLayout, CyvalixStateflowView fsfv, SwipeRefreshLayout srlAsset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetAttachmentView = assetAttachmentView;
    this.assetCommentsView = assetCommentsView;
    this.assetPreviewImg = assetPreviewImg;
    this.assetResourceView = assetResourceView;
    this.assetSummaryView = assetSummaryView;
    this.assetfacv = assetfacv;
    this.baseAssetLayout = baseAssetLayout;
    this.fsfv = fsfv;
    this.srlAsset = srlAsset;
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root is used only for
   * layout parameters and the caller must add the view.
   */
  @NonNull
  public static AssetOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssetOverviewFragmentBinding>inflateInternal(inflater, R.layout.asset_overview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AssetOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent layout parameters until the
   * caller attaches it.
   */
  @Deprecated
  @NonNull
  public static AssetOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AssetOverviewFragmentBinding>inflateInternal(inflater, R.layout.asset_overview_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from asset_overview_fragment instead of inflating a new one.
   */
  public static AssetOverviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetOverviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (AssetOverviewFragmentBinding)bind(component, view, R.layout.asset_overview_fragment);
  }
}

/*
 * Provides typed access to the deals_summary layout, which holds an attachment view, a comment
 * view, a deals summary view and a map, each published as a final field set once by the protected
 * constructor. inflate builds the tree from the layout resource, and bind wraps one already
 * inflated. The overloads without a component argument supply DataBindingUtil's default component
 * and forward to deprecated forms that call ViewDataBinding.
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
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryDealsView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;
import com.google.android.gms.maps.MapView;

public abstract class DealsSummaryBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixAttachmentView fdav;

  @NonNull
  public final CyvalixCommentView fdcv;

  @NonNull
  public final CyvalixSummaryDealsView fsdv;

  /**
   * The Maps MapView needs its lifecycle calls forwarded by the screen that owns it; this binding
   * only holds the reference and calls none of them.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Parameter order is alphabetical by field name, and the subclass passes slots 1 to 4 in that
   * same order.
   */
  protected DealsSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixAttachmentView fdav, CyvalixCommentView fdcv, CyvalixSummaryDealsView fsdv, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fdav = fdav;
    this.fdcv = fdcv;
    this.fsdv = fsdv;
    this.mapView = mapView;
  }

  @NonNull
  public static DealsSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealsSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DealsSummaryBinding>inflateInternal(inflater, R.layout.deals_summary, root, attachToRoot, component);
  }

  @NonNull
  public static DealsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealsSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DealsSummaryBinding>inflateInternal(inflater, R.layout.deals_summary, null, false, component);
  }

  public static DealsSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DealsSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated deals_summary so that the cast to this type
    // holds.
    return (DealsSummaryBinding)bind(component, view, R.layout.deals_summary);
  }
}

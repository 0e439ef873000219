/*
 * Declares typed, non-null references to the nine views of the asset_maintenance_fragment layout,
 * filled once by the protected constructor. Static factories create an instance either by
 * inflating that layout or by wrapping a view that is already inflated. Each inflate overload
 * without a component argument forwards DataBindingUtil's default component to the matching
 * deprecated overload, which hands the layout id to ViewDataBinding.inflateInternal. Both bind
 * overloads follow the same pattern through ViewDataBinding.bind. Subclasses supply the views in
 * constructor order and decide what a rebind does.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetClosedPMCardView;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetPMCardView;
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView;

public abstract class AssetMaintenanceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AssetClosedPMCardView assetClosedPMView;

  @NonNull
  public final LinearLayout assetCreateLinear;

  @NonNull
  public final AssetPMCardView assetPMView;

  @NonNull
  public final AssetWOCountView closedPlannedWOView;

  @NonNull
  public final AssetWOCountView closedUnplannedWOView;

  @NonNull
  public final TextView createWOTV;

  @NonNull
  public final AssetWOCountView openPlannedWOView;

  @NonNull
  public final AssetWOCountView openUnplannedWOView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes the views in the same order as the fields. _localFieldCount goes straight to the base
   * class, which uses it as the number of observable fields it tracks.
   */
  protected AssetMaintenanceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AssetClosedPMCardView assetClosedPMView, LinearLayout assetCreateLinear, AssetPMCardView assetPMView, AssetWOCountView closedPlannedWOView, AssetWOCountView closedUnplannedWOView, TextView createWOTV, AssetWOCountView openPlannedWOView, AssetWOCountView openUnplannedWOView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetClosedPMView = assetClosedPMView;
    this.assetCreateLinear = assetCreateLinear;
    this.assetPMView = assetPMView;
    this.closedPlannedWOView = closedPlannedWOView;
    this.closedUnplannedWOView = closedUnplannedWOView;
    this.createWOTV = createWOTV;
    this.openPlannedWOView = openPlannedWOView;
    this.openUnplannedWOView = openUnplannedWOView;
    this.progressBar = progressBar;
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static AssetMaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetMaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssetMaintenanceFragmentBinding>inflateInternal(inflater, R.layout.asset_maintenance_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static AssetMaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetMaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AssetMaintenanceFragmentBinding>inflateInternal(inflater, R.layout.asset_maintenance_fragment, null, false, component);
  }

  public static AssetMaintenanceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from asset_maintenance_fragment.
   */
  @Deprecated
  public static AssetMaintenanceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AssetMaintenanceFragmentBinding)bind(component, view, R.layout.asset_maintenance_fragment);
  }
}

/*
 * Exposes the views of the list_planned_tools layout as public final fields and offers static ways
 * to create the binding. The inflate and bind overloads without a component forward to overloads
 * that take DataBindingUtil's default component. Those call ViewDataBinding with
 * R.layout.list_planned_tools. Only a subclass constructor supplies the views, so each field is
 * set once.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ListPlannedToolsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView primaryFieldTv;

  @NonNull
  public final TextView qtyTv;

  @NonNull
  public final TextView ratePerHrTv;

  @NonNull
  public final ConstraintLayout row1Cl;

  @NonNull
  public final ImageView showMoreIv;

  @NonNull
  public final View splitRow1Iv1;

  @NonNull
  public final View splitRow1Iv2;

  @NonNull
  public final TextView totalCostTv;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive in field order, which is
   * alphabetical by field name.
   */
  protected ListPlannedToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView durationTv, TextView primaryFieldTv, TextView qtyTv,
      TextView ratePerHrTv, ConstraintLayout row1Cl, ImageView showMoreIv, View splitRow1Iv1,
      View splitRow1Iv2, TextView totalCostTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.durationTv = durationTv;
    this.primaryFieldTv = primaryFieldTv;
    this.qtyTv = qtyTv;
    this.ratePerHrTv = ratePerHrTv;
    this.row1Cl = row1Cl;
    this.showMoreIv = showMoreIv;
    this.splitRow1Iv1 = splitRow1Iv1;
    this.splitRow1Iv2 = splitRow1Iv2;
    this.totalCostTv = totalCostTv;
  }

  @NonNull
  public static ListPlannedToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListPlannedToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root belongs to no ViewGroup
    // until the caller adds it.
    return ViewDataBinding.<ListPlannedToolsBinding>inflateInternal(inflater, R.layout.list_planned_tools, null, false, component);
  }

  @NonNull
  public static ListPlannedToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListPlannedToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged. With attachToRoot false, root only serves as
    // the parent for layout parameters.
    return ViewDataBinding.<ListPlannedToolsBinding>inflateInternal(inflater, R.layout.list_planned_tools, root, attachToRoot, component);
  }

  @NonNull
  public static ListPlannedToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListPlannedToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a list_planned_tools layout, because bind
    // selects the binding by that layout id.
    return (ListPlannedToolsBinding)bind(component, view, R.layout.list_planned_tools);
  }
}

/*
 * Holds typed references to the twelve views of the list_actuals_item row layout, along with
 * static factories that inflate that layout or attach to a view already built from it. The inflate
 * overloads that take a parent route through the four-argument version, and the one-argument
 * version passes no parent; both reach inflateInternal with the same resource. The constructor
 * only stores the views it is given in final fields.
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

public abstract class ListActualsItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Plain View type, so only View methods are available without a cast; the same holds for the two
   * split row fields.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView primaryFieldTv;

  @NonNull
  public final TextView qtyTv;

  @NonNull
  public final ConstraintLayout row1Cl;

  @NonNull
  public final ConstraintLayout row2Cl;

  @NonNull
  public final ImageView showMoreIv;

  @NonNull
  public final View splitRow1Iv;

  @NonNull
  public final View splitRow2Iv;

  @NonNull
  public final TextView storeRoomTv;

  @NonNull
  public final TextView totalCostTv;

  @NonNull
  public final TextView transactionStateTv;

  @NonNull
  public final TextView unitCostTv;

  /**
   * Views must be passed in this parameter order, which is alphabetical by field name rather than
   * layout order.
   */
  protected ListActualsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView primaryFieldTv, TextView qtyTv, ConstraintLayout row1Cl,
      ConstraintLayout row2Cl, ImageView showMoreIv, View splitRow1Iv, View splitRow2Iv,
      TextView storeRoomTv, TextView totalCostTv, TextView transactionStateTv, TextView unitCostTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.primaryFieldTv = primaryFieldTv;
    this.qtyTv = qtyTv;
    this.row1Cl = row1Cl;
    this.row2Cl = row2Cl;
    this.showMoreIv = showMoreIv;
    this.splitRow1Iv = splitRow1Iv;
    this.splitRow2Iv = splitRow2Iv;
    this.storeRoomTv = storeRoomTv;
    this.totalCostTv = totalCostTv;
    this.transactionStateTv = transactionStateTv;
    this.unitCostTv = unitCostTv;
  }

  @NonNull
  public static ListActualsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the row is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListActualsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListActualsItemBinding>inflateInternal(inflater, R.layout.list_actuals_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListActualsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListActualsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the row is created detached and without parent layout parameters.
    return ViewDataBinding.<ListActualsItemBinding>inflateInternal(inflater, R.layout.list_actuals_item, null, false, component);
  }

  public static ListActualsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListActualsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the parent's result for this layout id to the row binding type.
    return (ListActualsItemBinding)bind(component, view, R.layout.list_actuals_item);
  }
}

/*
 * Holds typed references to the fourteen views of the list_planned_item row layout, and offers
 * static factories to inflate it or to bind a view already built from it. It matches
 * ListActualsItemBinding in shape but adds a CheckBox, a LinearLayout and reserveTypeTv, and has
 * no transactionStateTv. Every factory path ends in inflateInternal or the parent's bind with the
 * list_planned_item resource.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ListPlannedItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Only the view reference is held; checked state lives in the CheckBox itself, not in this
   * binding.
   */
  @NonNull
  public final CheckBox cbLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout itemStatusLl;

  @NonNull
  public final TextView primaryFieldTv;

  @NonNull
  public final TextView qtyTv;

  @NonNull
  public final TextView reserveTypeTv;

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
  public final TextView unitCostTv;

  /**
   * Parameters are in alphabetical field order, and a subclass must cast its mapped views to match
   * each position.
   */
  protected ListPlannedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbLabel, View divider, LinearLayout itemStatusLl, TextView primaryFieldTv,
      TextView qtyTv, TextView reserveTypeTv, ConstraintLayout row1Cl, ConstraintLayout row2Cl,
      ImageView showMoreIv, View splitRow1Iv, View splitRow2Iv, TextView storeRoomTv,
      TextView totalCostTv, TextView unitCostTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbLabel = cbLabel;
    this.divider = divider;
    this.itemStatusLl = itemStatusLl;
    this.primaryFieldTv = primaryFieldTv;
    this.qtyTv = qtyTv;
    this.reserveTypeTv = reserveTypeTv;
    this.row1Cl = row1Cl;
    this.row2Cl = row2Cl;
    this.showMoreIv = showMoreIv;
    this.splitRow1Iv = splitRow1Iv;
    this.splitRow2Iv = splitRow2Iv;
    this.storeRoomTv = storeRoomTv;
    this.totalCostTv = totalCostTv;
    this.unitCostTv = unitCostTv;
  }

  @NonNull
  public static ListPlannedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListPlannedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_planned_item and, when attachToRoot is true, adds the new row to root before
    // returning its binding.
    return ViewDataBinding.<ListPlannedItemBinding>inflateInternal(inflater, R.layout.list_planned_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListPlannedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListPlannedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the row is built detached, and its root layout attributes are not applied against
    // a container.
    return ViewDataBinding.<ListPlannedItemBinding>inflateInternal(inflater, R.layout.list_planned_item, null, false, component);
  }

  public static ListPlannedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListPlannedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is a ListPlannedItemBinding.
    return (ListPlannedItemBinding)bind(component, view, R.layout.list_planned_item);
  }
}

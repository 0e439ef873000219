/*
 * Holds the views of the list_reserve_item layout in thirteen public final fields and provides
 * factory methods that create the binding. Callers can inflate a new view tree with inflate, or
 * wrap a tree that already exists with bind. Overloads without a component fill in
 * DataBindingUtil's default one and delegate to the component overloads. Those overloads pass
 * R.layout.list_reserve_item to ViewDataBinding, so every binding made here is tied to that
 * layout. The fields are assigned once, in the constructor, from views a subclass has already
 * located.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ListReserveItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView iconTv;

  @NonNull
  public final LinearLayout itemStatusLl;

  @NonNull
  public final TextView primaryFieldTv;

  @NonNull
  public final TextView qtyAvailableTv;

  @NonNull
  public final TextView qtyReservedTv;

  @NonNull
  public final TextView reserveTypeTv;

  @NonNull
  public final ConstraintLayout row1Cl;

  @NonNull
  public final ConstraintLayout row2Cl;

  @NonNull
  public final View splitRow1Iv;

  @NonNull
  public final View splitRow2Iv;

  @NonNull
  public final TextView storeRoomTv;

  /**
   * Fields are assigned in the same alphabetical order as the parameters. A subclass must pass the
   * views in exactly this order, or a view of the same type could end up in the wrong field.
   */
  protected ListReserveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView iconIv, TextView iconTv, LinearLayout itemStatusLl,
      TextView primaryFieldTv, TextView qtyAvailableTv, TextView qtyReservedTv,
      TextView reserveTypeTv, ConstraintLayout row1Cl, ConstraintLayout row2Cl, View splitRow1Iv,
      View splitRow2Iv, TextView storeRoomTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.iconIv = iconIv;
    this.iconTv = iconTv;
    this.itemStatusLl = itemStatusLl;
    this.primaryFieldTv = primaryFieldTv;
    this.qtyAvailableTv = qtyAvailableTv;
    this.qtyReservedTv = qtyReservedTv;
    this.reserveTypeTv = reserveTypeTv;
    this.row1Cl = row1Cl;
    this.row2Cl = row2Cl;
    this.splitRow1Iv = splitRow1Iv;
    this.splitRow2Iv = splitRow2Iv;
    this.storeRoomTv = storeRoomTv;
  }

  @NonNull
  public static ListReserveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest entry point: it supplies the default component and delegates to the two-argument
    // inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListReserveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the caller to place the returned root in a
    // ViewGroup.
    return ViewDataBinding.<ListReserveItemBinding>inflateInternal(inflater, R.layout.list_reserve_item, null, false, component);
  }

  @NonNull
  public static ListReserveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListReserveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both root and attachToRoot go unchanged to inflateInternal. A true attachToRoot adds the
    // inflated views to root.
    return ViewDataBinding.<ListReserveItemBinding>inflateInternal(inflater, R.layout.list_reserve_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListReserveItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListReserveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by layout id. The cast is valid only when view is the root of
    // list_reserve_item.
    return (ListReserveItemBinding)bind(component, view, R.layout.list_reserve_item);
  }
}

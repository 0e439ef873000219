/*
 * Holds typed references to four views of the fragment_planned_list layout (a floating action
 * button, a top bar, a list view and a text view) and provides static methods that either inflate
 * that layout or attach to one already inflated. Every inflate and bind overload ends in a
 * ViewDataBinding helper keyed by R.layout.fragment_planned_list. The overloads without a
 * component argument supply DataBindingUtil's default component. The fields are final and set once
 * by the constructor, so a subclass must resolve all four views before calling it.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentPlannedListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton createPlannedInventory;

  @NonNull
  public final ConstraintLayout itemsTopbar;

  @NonNull
  public final CyvalixBaseListView plansListView;

  @NonNull
  public final TextView reserveItems;

  /**
   * A subclass must pass the views in exactly this order. The local field count tells the base
   * class how many observable slots to track.
   */
  protected FragmentPlannedListBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton createPlannedInventory, ConstraintLayout itemsTopbar, CyvalixBaseListView plansListView, TextView reserveItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createPlannedInventory = createPlannedInventory;
    this.itemsTopbar = itemsTopbar;
    this.plansListView = plansListView;
    this.reserveItems = reserveItems;
  }

  /**
   * Inflates under an optional parent. With attachToRoot false, the parent only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentPlannedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlannedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlannedListBinding>inflateInternal(inflater, R.layout.fragment_planned_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlannedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlannedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlannedListBinding>inflateInternal(inflater, R.layout.fragment_planned_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_planned_list, using the default component.
   */
  public static FragmentPlannedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlannedListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlannedListBinding)bind(component, view, R.layout.fragment_planned_list);
  }
}

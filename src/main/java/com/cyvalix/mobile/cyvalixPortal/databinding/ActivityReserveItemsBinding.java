/*
 * Declares the typed view fields for the reserve-items layout, a FrameLayout named container and a
 * Toolbar, and the static factories that produce a binding for R.layout.activity_reserve_items.
 * Overloads without a component use DataBindingUtil's default one and delegate to the deprecated
 * overloads that take it explicitly. The concrete subclass fills in the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityReserveItemsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Both views are stored as final fields, so they stay fixed for the life of the binding.
   */
  protected ActivityReserveItemsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityReserveItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReserveItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root.
    return ViewDataBinding.<ActivityReserveItemsBinding>inflateInternal(inflater, R.layout.activity_reserve_items, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReserveItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReserveItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReserveItemsBinding>inflateInternal(inflater, R.layout.activity_reserve_items, null, false, component);
  }

  public static ActivityReserveItemsBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReserveItemsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReserveItemsBinding)bind(component, view, R.layout.activity_reserve_items);
  }
}

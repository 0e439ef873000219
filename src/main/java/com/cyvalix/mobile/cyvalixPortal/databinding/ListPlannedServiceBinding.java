/*
 * Typed binding for list_planned_service that adds no child view fields, so the root is reached
 * through ViewDataBinding. Each factory without a component argument inserts DataBindingUtil's
 * default component and calls its deprecated counterpart, and those counterparts pass the resource
 * to ViewDataBinding to inflate or bind it.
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

public abstract class ListPlannedServiceBinding extends ViewDataBinding {
  /**
   * The subclass passes zero, so this binding watches no observable fields.
   */
  protected ListPlannedServiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListPlannedServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPlannedServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListPlannedServiceBinding>inflateInternal(inflater, R.layout.list_planned_service, root, attachToRoot, component);
  }

  @NonNull
  public static ListPlannedServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPlannedServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, no layout parameters are generated for the root.
    return ViewDataBinding.<ListPlannedServiceBinding>inflateInternal(inflater, R.layout.list_planned_service, null, false, component);
  }

  public static ListPlannedServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListPlannedServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from list_planned_service, and another layout causes a cast
    // failure.
    return (ListPlannedServiceBinding)bind(component, view, R.layout.list_planned_service);
  }
}

/*
 * Declares a binding for layout_properties with no named view fields, so callers work with its
 * contents through getRoot(). The short inflate and bind overloads forward DataBindingUtil's
 * default component to deprecated overloads that inflate or bind R.layout.layout_properties
 * through ViewDataBinding.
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

public abstract class LayoutPropertiesBinding extends ViewDataBinding {
  /**
   * Passes no views, as the layout exposes none through this class.
   */
  protected LayoutPropertiesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is attached to root; with false, only root's layout
    // parameters are borrowed.
    return ViewDataBinding.<LayoutPropertiesBinding>inflateInternal(inflater, R.layout.layout_properties, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false gives a parentless view whose layout parameters the caller's
    // container supplies.
    return ViewDataBinding.<LayoutPropertiesBinding>inflateInternal(inflater, R.layout.layout_properties, null, false, component);
  }

  public static LayoutPropertiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPropertiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on view being the root of a layout_properties tree.
    return (LayoutPropertiesBinding)bind(component, view, R.layout.layout_properties);
  }
}

/*
 * Exposes the single view with id taskBaseLayout from none_task_item_layout as a plain View field,
 * alongside the root that ViewDataBinding holds. The inflate overloads fill in the default
 * component when none is given and delegate to inflateInternal with
 * R.layout.none_task_item_layout. bind wraps a view already inflated from that layout.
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

public abstract class NoneTaskItemLayoutBinding extends ViewDataBinding {
  /**
   * Typed as View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final View taskBaseLayout;

  protected NoneTaskItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View taskBaseLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskBaseLayout = taskBaseLayout;
  }

  @NonNull
  public static NoneTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoneTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoneTaskItemLayoutBinding>inflateInternal(inflater, R.layout.none_task_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NoneTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoneTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NoneTaskItemLayoutBinding>inflateInternal(inflater, R.layout.none_task_item_layout, null, false, component);
  }

  public static NoneTaskItemLayoutBinding bind(@NonNull View view) {
    // Looks up the binding for an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoneTaskItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NoneTaskItemLayoutBinding)bind(component, view, R.layout.none_task_item_layout);
  }
}

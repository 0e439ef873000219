/*
 * Gives typed access to the progress bar and RecyclerView of the layout_operator_picker layout,
 * and builds instances of itself through static inflate and bind factories. Each short overload
 * passes DataBindingUtil's default component to a deprecated overload that takes the component
 * explicitly. That overload asks ViewDataBinding to inflate or bind
 * R.layout.layout_operator_picker, and a concrete subclass supplies the two views through the
 * protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutOperatorPickerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar operatorPb;

  @NonNull
  public final RecyclerView rvOperators;

  /**
   * The views arrive already found in the inflated tree, and because the fields are final they
   * stay fixed for the life of the binding.
   */
  protected LayoutOperatorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar operatorPb, RecyclerView rvOperators) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operatorPb = operatorPb;
    this.rvOperators = rvOperators;
  }

  @NonNull
  public static LayoutOperatorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters; with true, the new view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOperatorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOperatorPickerBinding>inflateInternal(inflater, R.layout.layout_operator_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOperatorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOperatorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false yields a parentless view, so the caller's container
    // decides its layout parameters.
    return ViewDataBinding.<LayoutOperatorPickerBinding>inflateInternal(inflater, R.layout.layout_operator_picker, null, false, component);
  }

  public static LayoutOperatorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOperatorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view should be the root of a layout_operator_picker
    // tree.
    return (LayoutOperatorPickerBinding)bind(component, view, R.layout.layout_operator_picker);
  }
}

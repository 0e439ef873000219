/*
 * Exposes two views of text_task_item_layout as final fields: a plain View named taskBaseLayout
 * and an EditText named textTaskInput. It offers inflate and bind factories that resolve
 * R.layout.text_task_item_layout through ViewDataBinding. The short overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take a component.
 * A concrete subclass locates both views and passes them through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class TextTaskItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View taskBaseLayout;

  @NonNull
  public final EditText textTaskInput;

  /**
   * taskBaseLayout is typed as plain View, so callers get only View methods from it without a
   * cast.
   */
  protected TextTaskItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View taskBaseLayout, EditText textTaskInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskBaseLayout = taskBaseLayout;
    this.textTaskInput = textTaskInput;
  }

  @NonNull
  public static TextTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument inflate with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that ViewDataBinding creates for R.layout.text_task_item_layout, cast to
    // this type.
    return ViewDataBinding.<TextTaskItemLayoutBinding>inflateInternal(inflater, R.layout.text_task_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TextTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the caller must attach the returned root itself.
    return ViewDataBinding.<TextTaskItemLayoutBinding>inflateInternal(inflater, R.layout.text_task_item_layout, null, false, component);
  }

  public static TextTaskItemLayoutBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextTaskItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base bind and casts the result.
    return (TextTaskItemLayoutBinding)bind(component, view, R.layout.text_task_item_layout);
  }
}

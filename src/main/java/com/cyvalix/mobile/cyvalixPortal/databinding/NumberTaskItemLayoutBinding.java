/*
 * Exposes the EditText numberTaskInput and the View taskBaseLayout from number_task_item_layout as
 * typed, non-null fields. The inflate overloads fill in DataBindingUtil.getDefaultComponent() when
 * no component is passed and forward to inflateInternal with R.layout.number_task_item_layout.
 * bind wraps a view already inflated from that layout, and the concrete subclass supplies both
 * views through the protected constructor.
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

public abstract class NumberTaskItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText numberTaskInput;

  @NonNull
  public final View taskBaseLayout;

  /**
   * Both views are stored as given; the final fields are set once and cannot be swapped later.
   */
  protected NumberTaskItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText numberTaskInput, View taskBaseLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberTaskInput = numberTaskInput;
    this.taskBaseLayout = taskBaseLayout;
  }

  @NonNull
  public static NumberTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NumberTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NumberTaskItemLayoutBinding>inflateInternal(inflater, R.layout.number_task_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NumberTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NumberTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the returned root is detached, and the caller must add it to a
    // container.
    return ViewDataBinding.<NumberTaskItemLayoutBinding>inflateInternal(inflater, R.layout.number_task_item_layout, null, false, component);
  }

  public static NumberTaskItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NumberTaskItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding class.
    return (NumberTaskItemLayoutBinding)bind(component, view, R.layout.number_task_item_layout);
  }
}

/*
 * Gives typed access to the activity_edit_form layout through three fields: a FrameLayout
 * container, a title TextView and a Toolbar. Inflating creates a new tree, and binding wraps an
 * existing one. Both go through ViewDataBinding with this layout id, and the overloads lacking a
 * component supply DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityEditFormBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final Toolbar editToolbar;

  /**
   * Fields are assigned once, in parameter order container, title, toolbar, and stay final.
   */
  protected ActivityEditFormBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout editContainer, TextView editTitle, Toolbar editToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editContainer = editContainer;
    this.editTitle = editTitle;
    this.editToolbar = editToolbar;
  }

  @NonNull
  public static ActivityEditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root lends layout parameters and receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditFormBinding>inflateInternal(inflater, R.layout.activity_edit_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent, not attached: the caller adds the returned root.
    return ViewDataBinding.<ActivityEditFormBinding>inflateInternal(inflater, R.layout.activity_edit_form, null, false, component);
  }

  public static ActivityEditFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from activity_edit_form yields a binding here.
    return (ActivityEditFormBinding)bind(component, view, R.layout.activity_edit_form);
  }
}

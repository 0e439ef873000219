/*
 * Gives typed access to the activity_create_form layout through three fields: a FrameLayout
 * container, a title TextView and a Toolbar. Inflate overloads create the view tree, and bind
 * overloads wrap an existing one. Each resolves the concrete binding through ViewDataBinding by
 * layout id, using the default DataBindingUtil component when none is given.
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

public abstract class ActivityCreateFormBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout createContainer;

  @NonNull
  public final TextView createTitle;

  @NonNull
  public final Toolbar createToolbar;

  /**
   * The subclass passes the views in parameter order container, title, toolbar; assigning them
   * once here keeps the final fields set before any caller sees the binding.
   */
  protected ActivityCreateFormBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout createContainer, TextView createTitle, Toolbar createToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createContainer = createContainer;
    this.createTitle = createTitle;
    this.createToolbar = createToolbar;
  }

  @NonNull
  public static ActivityCreateFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root gives layout parameters; the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateFormBinding>inflateInternal(inflater, R.layout.activity_create_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attachment: the caller places the returned root.
    return ViewDataBinding.<ActivityCreateFormBinding>inflateInternal(inflater, R.layout.activity_create_form, null, false, component);
  }

  public static ActivityCreateFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateFormBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout for the binding to be resolved.
    return (ActivityCreateFormBinding)bind(component, view, R.layout.activity_create_form);
  }
}

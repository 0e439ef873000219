/*
 * Gives typed access to the activity_properties_form layout through four public final views: a
 * FrameLayout, an ImageButton, a TextView and an appcompat Toolbar. The inflate overloads create
 * the tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that
 * already exists. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * the overloads that take one, so every path ends in a call with
 * R.layout.activity_properties_form. The fields are set once in the constructor and cannot be
 * changed afterwards.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityPropertiesFormBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout propertiesContainer;

  @NonNull
  public final ImageButton propertiesEdit;

  @NonNull
  public final TextView propertiesTitle;

  @NonNull
  public final Toolbar propertyToolbar;

  /**
   * The views arrive in the order propertiesContainer, propertiesEdit, propertiesTitle,
   * propertyToolbar; a subclass that passes them in another order puts a view of the wrong type
   * into a field.
   */
  protected ActivityPropertiesFormBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout propertiesContainer, ImageButton propertiesEdit, TextView propertiesTitle, Toolbar propertyToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.propertiesContainer = propertiesContainer;
    this.propertiesEdit = propertiesEdit;
    this.propertiesTitle = propertiesTitle;
    this.propertyToolbar = propertyToolbar;
  }

  @NonNull
  public static ActivityPropertiesFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null; the four-argument overload accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertiesFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is attached to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivityPropertiesFormBinding>inflateInternal(inflater, R.layout.activity_properties_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPropertiesFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertiesFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false keep the tree detached and skip parent layout params.
    return ViewDataBinding.<ActivityPropertiesFormBinding>inflateInternal(inflater, R.layout.activity_properties_form, null, false, component);
  }

  public static ActivityPropertiesFormBinding bind(@NonNull View view) {
    // Wraps a view inflated earlier, for example through LayoutInflater, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPropertiesFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_properties_form.
    return (ActivityPropertiesFormBinding)bind(component, view, R.layout.activity_properties_form);
  }
}

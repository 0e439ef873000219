/*
 * Binds the activity_attributes layout and exposes its toolbar and its fragment container, a
 * FrameLayout, as final fields. The subclass fills these fields once at construction, so callers
 * can use them right after inflate or bind with no findViewById. The inflate overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the ones that take it, and both paths
 * inflate R.layout.activity_attributes through inflateInternal. bind attaches a binding to a view
 * already inflated from that layout.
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

public abstract class ActivityAttributesBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar classificationAttributesToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected ActivityAttributesBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar classificationAttributesToolbar, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classificationAttributesToolbar = classificationAttributesToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityAttributesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAttributesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // lends its layout params.
    return ViewDataBinding.<ActivityAttributesBinding>inflateInternal(inflater, R.layout.activity_attributes, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAttributesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAttributesBinding>inflateInternal(inflater, R.layout.activity_attributes, null, false, component);
  }

  public static ActivityAttributesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAttributesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAttributesBinding)bind(component, view, R.layout.activity_attributes);
  }
}

/*
 * Binding for the layout_attributes_fragment layout, which exposes no views of its own beyond the
 * root. The inflate overloads all reach inflateInternal with this layout id, and bind wraps a view
 * already inflated from it. The non-deprecated forms supply DataBindingUtil's default component.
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

public abstract class LayoutAttributesFragmentBinding extends ViewDataBinding {
  /**
   * There are no view fields with ids, so the constructor only forwards to ViewDataBinding.
   */
  protected LayoutAttributesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutAttributesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAttributesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the inflated tree is
    // not added to it.
    return ViewDataBinding.<LayoutAttributesFragmentBinding>inflateInternal(inflater, R.layout.layout_attributes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAttributesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAttributesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so layout_ attributes on the root element are not turned into
    // layout parameters and the root comes back detached.
    return ViewDataBinding.<LayoutAttributesFragmentBinding>inflateInternal(inflater, R.layout.layout_attributes_fragment, null, false, component);
  }

  public static LayoutAttributesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAttributesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAttributesFragmentBinding)bind(component, view, R.layout.layout_attributes_fragment);
  }
}

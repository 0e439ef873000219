/*
 * Inflates or attaches R.layout.site_lookup_form and returns it as a SiteLookupFormBinding. Each
 * factory without a component fills in DataBindingUtil's default component and hands over to the
 * overload that takes one, which lets ViewDataBinding build the concrete binding for that layout
 * id.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to R.layout.site_lookup_form, whose root is the only view.
 */
public abstract class SiteLookupFormBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the binding watches;
   * SiteLookupFormBindingImpl passes 0.
   */
  protected SiteLookupFormBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static SiteLookupFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteLookupFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SiteLookupFormBinding>inflateInternal(inflater, R.layout.site_lookup_form, root, attachToRoot, component);
  }

  public static SiteLookupFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteLookupFormBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it to a view tree.
    return ViewDataBinding.<SiteLookupFormBinding>inflateInternal(inflater, R.layout.site_lookup_form, null, false, component);
  }

  public static SiteLookupFormBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SiteLookupFormBinding bind(View view, Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (SiteLookupFormBinding)bind(component, view, R.layout.site_lookup_form);
  }
}

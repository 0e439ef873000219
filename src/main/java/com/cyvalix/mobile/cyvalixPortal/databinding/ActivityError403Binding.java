/*
 * Gives typed entry points for the activity_error403 layout, which exposes no view fields of its
 * own. The inflate overloads build a new view tree through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that is already inflated. Each short overload fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the overload that takes an explicit
 * component.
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

public abstract class ActivityError403Binding extends ViewDataBinding {
  /**
   * The local field count is passed straight to ViewDataBinding; ActivityError403BindingImpl
   * passes zero because nothing in this layout is observed.
   */
  protected ActivityError403Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityError403Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityError403Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root the new tree is left unattached and attachToRoot has no effect, following
    // LayoutInflater's rules.
    return ViewDataBinding.<ActivityError403Binding>inflateInternal(inflater, R.layout.activity_error403, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityError403Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityError403Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false mean the tree is never attached, and no parent's layout params are
    // applied to it.
    return ViewDataBinding.<ActivityError403Binding>inflateInternal(inflater, R.layout.activity_error403, null, false, component);
  }

  public static ActivityError403Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityError403Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_error403, the layout id handed
    // to ViewDataBinding.bind.
    return (ActivityError403Binding)bind(component, view, R.layout.activity_error403);
  }
}

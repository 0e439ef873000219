/*
 * Binds layout_team_list, which exposes no child views. The inflate overloads inflate that layout
 * through inflateInternal, and the bind overloads get the binding for an existing view of it. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to R.layout.layout_team_list, whose root is the only view.
 */
public abstract class LayoutTeamListBinding extends ViewDataBinding {
  /**
   * No view parameters, because no child view gets a field; LayoutTeamListBindingImpl passes 0 as
   * the observed-field count.
   */
  protected LayoutTeamListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LayoutTeamListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the layout is added to root or root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutTeamListBinding>inflateInternal(inflater, R.layout.layout_team_list, root, attachToRoot, component);
  }

  public static LayoutTeamListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamListBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent means the root is neither attached nor given container layout params.
    return ViewDataBinding.<LayoutTeamListBinding>inflateInternal(inflater, R.layout.layout_team_list, null, false, component);
  }

  public static LayoutTeamListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamListBinding bind(View view, Object component) {
    // The cast relies on the view's layout being layout_team_list.
    return (LayoutTeamListBinding)bind(component, view, R.layout.layout_team_list);
  }
}

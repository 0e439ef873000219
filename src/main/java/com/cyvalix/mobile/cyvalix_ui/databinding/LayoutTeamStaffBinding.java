/*
 * Binds layout_team_staff, which exposes only its root. Each inflate overload ends in
 * inflateInternal with that layout id, and each bind overload gets the binding for an existing
 * view of it. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to R.layout.layout_team_staff, whose root is the only view.
 */
public abstract class LayoutTeamStaffBinding extends ViewDataBinding {
  /**
   * Takes no views because no child gets a field; LayoutTeamStaffBindingImpl supplies 0 as the
   * observed-field count.
   */
  protected LayoutTeamStaffBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LayoutTeamStaffBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamStaffBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutTeamStaffBinding>inflateInternal(inflater, R.layout.layout_team_staff, root, attachToRoot, component);
  }

  public static LayoutTeamStaffBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamStaffBinding inflate(LayoutInflater inflater,
      Object component) {
    // The root is inflated with no parent, so it is not attached.
    return ViewDataBinding.<LayoutTeamStaffBinding>inflateInternal(inflater, R.layout.layout_team_staff, null, false, component);
  }

  public static LayoutTeamStaffBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamStaffBinding bind(View view, Object component) {
    // The cast is correct only for a view inflated from layout_team_staff.
    return (LayoutTeamStaffBinding)bind(component, view, R.layout.layout_team_staff);
  }
}

/*
 * Holds the views of the fragment_safety_plan_lookup layout as public final fields, plus static
 * factories that inflate the layout or attach to an existing root. The views are an app bar with a
 * toolbar and title, a list view, a filter chip container, a progress bar and two buttons.
 * Overloads without a component use DataBindingUtil's default one and forward to the
 * explicit-component versions, which pass the layout id to ViewDataBinding.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentSafetyPlanLookupBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  /**
   * CyvalixBaseListView comes from the facilioframework list package rather than this app's
   * customViews package.
   */
  @NonNull
  public final CyvalixBaseListView baseListView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * No click handling is set in this class, so callers attach listeners to dialogCancelLookUp and
   * dialogOkLookUp.
   */
  @NonNull
  public final Button dialogCancelLookUp;

  @NonNull
  public final Button dialogOkLookUp;

  @NonNull
  public final LinearLayout filterChip;

  @NonNull
  public final ProgressBar pbSafetyPlan;

  @NonNull
  public final Toolbar pickListToolbar;

  @NonNull
  public final TextView titles;

  /**
   * A subclass must pass the nine views in this order; dialogCancelLookUp and dialogOkLookUp share
   * a type, so swapping them would compile without any warning.
   */
  protected FragmentSafetyPlanLookupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CyvalixBaseListView baseListView,
      LinearLayout buttonLayout, Button dialogCancelLookUp, Button dialogOkLookUp,
      LinearLayout filterChip, ProgressBar pbSafetyPlan, Toolbar pickListToolbar, TextView titles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.baseListView = baseListView;
    this.buttonLayout = buttonLayout;
    this.dialogCancelLookUp = dialogCancelLookUp;
    this.dialogOkLookUp = dialogOkLookUp;
    this.filterChip = filterChip;
    this.pbSafetyPlan = pbSafetyPlan;
    this.pickListToolbar = pickListToolbar;
    this.titles = titles;
  }

  @NonNull
  public static FragmentSafetyPlanLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafetyPlanLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSafetyPlanLookupBinding>inflateInternal(inflater, R.layout.fragment_safety_plan_lookup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSafetyPlanLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafetyPlanLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root unattached, with its layout_* attributes unapplied.
    return ViewDataBinding.<FragmentSafetyPlanLookupBinding>inflateInternal(inflater, R.layout.fragment_safety_plan_lookup, null, false, component);
  }

  public static FragmentSafetyPlanLookupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSafetyPlanLookupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of fragment_safety_plan_lookup, since the layout id picks the
    // binding class that the cast expects.
    return (FragmentSafetyPlanLookupBinding)bind(component, view, R.layout.fragment_safety_plan_lookup);
  }
}

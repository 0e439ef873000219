/*
 * Declares the typed view fields of the work order summary layout and the static ways to obtain a
 * binding for it. The inflate overloads inflate R.layout.workorder_activity_summary with or
 * without a parent, and bind wraps a view already inflated from that layout. The overloads that
 * take no component fall back to DataBindingUtil's default component. Subclasses supply the five
 * views through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class WorkorderActivitySummaryBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final TabLayout fwrdvTabLayout;

  public final TextView fwrdvTitle;

  public final ViewPager2 fwrdvViewPager;

  public final Toolbar toolbar;

  protected WorkorderActivitySummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, TabLayout fwrdvTabLayout, TextView fwrdvTitle,
      ViewPager2 fwrdvViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.fwrdvTabLayout = fwrdvTabLayout;
    this.fwrdvTitle = fwrdvTitle;
    this.fwrdvViewPager = fwrdvViewPager;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root. root also supplies the
   * layout params for the inflated view.
   */
  public static WorkorderActivitySummaryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkorderActivitySummaryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<WorkorderActivitySummaryBinding>inflateInternal(inflater, R.layout.workorder_activity_summary, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no parent layout params.
   */
  public static WorkorderActivitySummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkorderActivitySummaryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<WorkorderActivitySummaryBinding>inflateInternal(inflater, R.layout.workorder_activity_summary, null, false, component);
  }

  public static WorkorderActivitySummaryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkorderActivitySummaryBinding bind(View view,
      Object component) {
    // The view should be the root of this layout, because the layout id passed here selects which
    // binding class is created.
    return (WorkorderActivitySummaryBinding)bind(component, view, R.layout.workorder_activity_summary);
  }
}

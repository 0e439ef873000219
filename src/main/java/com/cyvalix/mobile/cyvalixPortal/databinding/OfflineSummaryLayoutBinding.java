/*
 * Exposes the views of the offline_summary_layout: an AppBarLayout, a Toolbar, a title TextView, a
 * TabLayout and a ViewPager2. Static inflate and bind overloads build the binding, and those
 * without a component forward to the component overloads with DataBindingUtil's default one. Those
 * overloads pass R.layout.offline_summary_layout to ViewDataBinding. The five fields are final and
 * set once, in the constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class OfflineSummaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout offlineSummaryAppBar;

  @NonNull
  public final TabLayout offlineSummaryTabLayout;

  @NonNull
  public final TextView offlineSummaryTitle;

  @NonNull
  public final ViewPager2 offlineSummaryViewPager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views are assigned to fields by position, so a subclass must pass them in this order.
   */
  protected OfflineSummaryLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout offlineSummaryAppBar, TabLayout offlineSummaryTabLayout,
      TextView offlineSummaryTitle, ViewPager2 offlineSummaryViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offlineSummaryAppBar = offlineSummaryAppBar;
    this.offlineSummaryTabLayout = offlineSummaryTabLayout;
    this.offlineSummaryTitle = offlineSummaryTitle;
    this.offlineSummaryViewPager = offlineSummaryViewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static OfflineSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement of the returned root to
    // the caller.
    return ViewDataBinding.<OfflineSummaryLayoutBinding>inflateInternal(inflater, R.layout.offline_summary_layout, null, false, component);
  }

  @NonNull
  public static OfflineSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through unchanged. With attachToRoot true the views are added to
    // root.
    return ViewDataBinding.<OfflineSummaryLayoutBinding>inflateInternal(inflater, R.layout.offline_summary_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineSummaryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineSummaryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding from the layout id. The cast fails unless view is the root of
    // offline_summary_layout.
    return (OfflineSummaryLayoutBinding)bind(component, view, R.layout.offline_summary_layout);
  }
}

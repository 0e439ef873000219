/*
 * Abstract binding for the asset_activity_summary layout that exposes five view references: a
 * TabLayout, a Toolbar, two TextViews and a ViewPager2. The constructor stores them as the
 * subclass passes them. The inflate and bind overloads fill in DataBindingUtil's default component
 * when none is given. They then call the base class with R.layout.asset_activity_summary.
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
import com.google.android.material.tabs.TabLayout;

public abstract class AssetActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubTitleTxt;

  @NonNull
  public final TextView toolbarTitleTxt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The two TextView parameters, toolbarSubTitleTxt then toolbarTitleTxt, have the same type.
   * Swapping them would compile yet put each field on the other view, so callers must pass views
   * in this order.
   */
  protected AssetActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, Toolbar toolbar, TextView toolbarSubTitleTxt, TextView toolbarTitleTxt, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarSubTitleTxt = toolbarSubTitleTxt;
    this.toolbarTitleTxt = toolbarTitleTxt;
    this.viewPager = viewPager;
  }

  @NonNull
  public static AssetActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates asset_activity_summary through the base class and attaches to root only when
    // attachToRoot is true.
    return ViewDataBinding.<AssetActivitySummaryBinding>inflateInternal(inflater, R.layout.asset_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static AssetActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssetActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Gives a detached root view with no parent.
    return ViewDataBinding.<AssetActivitySummaryBinding>inflateInternal(inflater, R.layout.asset_activity_summary, null, false, component);
  }

  public static AssetActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout's id for an existing view and casts it.
    return (AssetActivitySummaryBinding)bind(component, view, R.layout.asset_activity_summary);
  }
}

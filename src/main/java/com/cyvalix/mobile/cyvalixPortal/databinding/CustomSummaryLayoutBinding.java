/*
 * Offers typed access to custom_summary_layout, publishing its toolbar, title text, tab strip and
 * ViewPager2 as final fields that the protected constructor sets once. An instance comes from
 * inflate, which builds the tree from the layout resource, or from bind, which wraps a tree
 * already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated ones, and those hand the layout id to ViewDataBinding.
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

public abstract class CustomSummaryLayoutBinding extends ViewDataBinding {
  /**
   * The tab strip and the pager are separate fields, and nothing here links them, so pairing tabs
   * with pages is left to whoever uses the binding.
   */
  @NonNull
  public final TabLayout summaryTabLayout;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final ViewPager2 summaryViewPager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the field names in alphabetical order, not the slot order used by the
   * subclass, so each view is passed by its own index there.
   */
  protected CustomSummaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout summaryTabLayout, TextView summaryTitle, ViewPager2 summaryViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryTabLayout = summaryTabLayout;
    this.summaryTitle = summaryTitle;
    this.summaryViewPager = summaryViewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CustomSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomSummaryLayoutBinding>inflateInternal(inflater, R.layout.custom_summary_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CustomSummaryLayoutBinding>inflateInternal(inflater, R.layout.custom_summary_layout, null, false, component);
  }

  public static CustomSummaryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomSummaryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomSummaryLayoutBinding)bind(component, view, R.layout.custom_summary_layout);
  }
}

/*
 * Exposes the deals_activity_summary layout through four final view fields, a title text, a tab
 * strip, a ViewPager2 and a toolbar, each set once in the protected constructor. Callers obtain an
 * instance through inflate, which creates the tree from the layout resource, or through bind,
 * which attaches to a tree inflated elsewhere. Overloads lacking a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated forms, which call into
 * ViewDataBinding with the layout id.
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

public abstract class DealsActivitySummaryBinding extends ViewDataBinding {
  /**
   * Assigned from slot 2 of the subclass's bindings array, the slot mapped to R.id.fsdvTitle.
   */
  @NonNull
  public final TextView fsdvTitle;

  @NonNull
  public final TabLayout summaryTabLayout;

  @NonNull
  public final ViewPager2 summaryViewPager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments follow field names alphabetically, so a subclass must match each one to its own slot
   * rather than passing the array in order.
   */
  protected DealsActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fsdvTitle, TabLayout summaryTabLayout, ViewPager2 summaryViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fsdvTitle = fsdvTitle;
    this.summaryTabLayout = summaryTabLayout;
    this.summaryViewPager = summaryViewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DealsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DealsActivitySummaryBinding>inflateInternal(inflater, R.layout.deals_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static DealsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DealsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root stays detached.
    return ViewDataBinding.<DealsActivitySummaryBinding>inflateInternal(inflater, R.layout.deals_activity_summary, null, false, component);
  }

  public static DealsActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DealsActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (DealsActivitySummaryBinding)bind(component, view, R.layout.deals_activity_summary);
  }
}

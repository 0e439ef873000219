/*
 * Gives typed access to the views of the work_request_activity_summary layout: a tab layout, a
 * title text, a view pager and a toolbar. Callers either inflate the layout through one of the
 * inflate overloads or attach to a root that is already inflated with bind. Both paths end in the
 * base class, which builds the concrete binding and hands the views it found to the protected
 * constructor. The overloads without a component argument pass on the default binding component.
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
import androidx.viewpager.widget.ViewPager;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.tabs.TabLayout;

public abstract class WorkRequestActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout fwrdvTabLayout;

  @NonNull
  public final TextView fwrdvTitle;

  @NonNull
  public final ViewPager fwrdvViewPager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called by the concrete binding once it has located each view; the local field count is the
   * number of observable fields the binding watches.
   */
  protected WorkRequestActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout fwrdvTabLayout, TextView fwrdvTitle, ViewPager fwrdvViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fwrdvTabLayout = fwrdvTabLayout;
    this.fwrdvTitle = fwrdvTitle;
    this.fwrdvViewPager = fwrdvViewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static WorkRequestActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkRequestActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WorkRequestActivitySummaryBinding>inflateInternal(inflater, R.layout.work_request_activity_summary, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root comes back unattached and gets no layout params from a
   * container.
   */
  @NonNull
  public static WorkRequestActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkRequestActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WorkRequestActivitySummaryBinding>inflateInternal(inflater, R.layout.work_request_activity_summary, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from work_request_activity_summary, using the
   * default binding component.
   */
  public static WorkRequestActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkRequestActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (WorkRequestActivitySummaryBinding)bind(component, view, R.layout.work_request_activity_summary);
  }
}

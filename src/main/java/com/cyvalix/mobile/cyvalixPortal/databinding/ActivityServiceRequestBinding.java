/*
 * Declares the typed view fields for the service-request layout: a TabLayout, a Toolbar, a
 * TextView and a ViewPager2. The protected constructor stores them once as final fields, taking
 * them in the parameter order a subclass must follow. The static inflate and bind overloads create
 * or wrap a view from R.layout.activity_service_request, filling in DataBindingUtil's default
 * component where none is passed.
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

public abstract class ActivityServiceRequestBinding extends ViewDataBinding {
  /**
   * This TabLayout comes from the Material components library rather than the platform.
   */
  @NonNull
  public final TabLayout tabLayoutSummary;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTxt;

  @NonNull
  public final ViewPager2 viewPagerSummary;

  /**
   * Views are told apart only by position, so callers must keep this parameter order.
   */
  protected ActivityServiceRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayoutSummary, Toolbar toolbar, TextView toolbarTitleTxt, ViewPager2 viewPagerSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayoutSummary = tabLayoutSummary;
    this.toolbar = toolbar;
    this.toolbarTitleTxt = toolbarTitleTxt;
    this.viewPagerSummary = viewPagerSummary;
  }

  @NonNull
  public static ActivityServiceRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root may be null.
    return ViewDataBinding.<ActivityServiceRequestBinding>inflateInternal(inflater, R.layout.activity_service_request, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ActivityServiceRequestBinding>inflateInternal(inflater, R.layout.activity_service_request, null, false, component);
  }

  public static ActivityServiceRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for view to this type.
    return (ActivityServiceRequestBinding)bind(component, view, R.layout.activity_service_request);
  }
}

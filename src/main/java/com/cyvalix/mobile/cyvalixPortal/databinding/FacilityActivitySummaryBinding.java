/*
 * Exposes the facility_activity_summary layout through six final view fields: a book button, a
 * linear layout, a tab strip, a toolbar, a toolbar title and a ViewPager2. The protected
 * constructor sets each field once. inflate builds the tree from the layout resource, and bind
 * wraps a tree inflated elsewhere. Every overload without a component argument supplies
 * DataBindingUtil's default component and forwards to its deprecated counterpart, which passes the
 * layout id to ViewDataBinding.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FacilityActivitySummaryBinding extends ViewDataBinding {
  /**
   * Like the other fields, the button is only referenced here, so any click listener has to be set
   * by the code that owns the binding.
   */
  @NonNull
  public final Button bookFacilityBtn;

  @NonNull
  public final LinearLayout btnLL;

  /**
   * The tab strip and pager are independent fields, so attaching tabs to pages is up to the
   * caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTxt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments follow field names alphabetically, not the slot numbers used by the subclass, which
   * reads each view from its own index.
   */
  protected FacilityActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button bookFacilityBtn, LinearLayout btnLL, TabLayout tabLayout, Toolbar toolbar, TextView toolbarTitleTxt, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookFacilityBtn = bookFacilityBtn;
    this.btnLL = btnLL;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTxt = toolbarTitleTxt;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FacilityActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilityActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FacilityActivitySummaryBinding>inflateInternal(inflater, R.layout.facility_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static FacilityActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilityActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FacilityActivitySummaryBinding>inflateInternal(inflater, R.layout.facility_activity_summary, null, false, component);
  }

  public static FacilityActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FacilityActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FacilityActivitySummaryBinding)bind(component, view, R.layout.facility_activity_summary);
  }
}

/*
 * Declares the six typed view fields of the quote-summary layout: an ImageView, a ProgressBar, a
 * TabLayout, a TextView, a ViewPager2 and a Toolbar. The protected constructor stores each one
 * once, so the fields never change afterwards. The static inflate and bind overloads either take a
 * component or use the default one, and all of them end in ViewDataBinding calls on
 * R.layout.activity_quote_summary.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityQuoteSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQuoteDownload;

  @NonNull
  public final ProgressBar pbQuoteSummary;

  @NonNull
  public final TabLayout summaryTabLayout;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final ViewPager2 summaryViewPager;

  @NonNull
  public final Toolbar toolbarQuote;

  /**
   * Parameters are in alphabetical field order, and a subclass must pass its views in exactly that
   * order.
   */
  protected ActivityQuoteSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivQuoteDownload, ProgressBar pbQuoteSummary, TabLayout summaryTabLayout, TextView summaryTitle, ViewPager2 summaryViewPager, Toolbar toolbarQuote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQuoteDownload = ivQuoteDownload;
    this.pbQuoteSummary = pbQuoteSummary;
    this.summaryTabLayout = summaryTabLayout;
    this.summaryTitle = summaryTitle;
    this.summaryViewPager = summaryViewPager;
    this.toolbarQuote = toolbarQuote;
  }

  @NonNull
  public static ActivityQuoteSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuoteSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true the inflated view is added to root, and the
    // binding is returned either way.
    return ViewDataBinding.<ActivityQuoteSummaryBinding>inflateInternal(inflater, R.layout.activity_quote_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuoteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuoteSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<ActivityQuoteSummaryBinding>inflateInternal(inflater, R.layout.activity_quote_summary, null, false, component);
  }

  public static ActivityQuoteSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuoteSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the quote-summary layout.
    return (ActivityQuoteSummaryBinding)bind(component, view, R.layout.activity_quote_summary);
  }
}

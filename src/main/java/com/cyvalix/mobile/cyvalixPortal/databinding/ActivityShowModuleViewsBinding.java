/*
 * Holds the module views screen's views: an ExpandableListView inside a SwipeRefreshLayout, a
 * toolbar, and a no-data TextView. Every inflate overload ends in inflateInternal with
 * R.layout.activity_show_module_views, and bind wraps a tree that was inflated elsewhere. The
 * overloads without a component argument fill in DataBindingUtil's default one, and the deprecated
 * overloads take it as a plain Object. The subclass performs the view lookup and hands the results
 * to the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityShowModuleViewsBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshViews;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoData;

  /**
   * Parameter order is alphabetical by field name. The subclass must match it, for example passing
   * slot 4 for expandableListView first even though the toolbar is at slot 1.
   */
  protected ActivityShowModuleViewsBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableListView expandableListView, SwipeRefreshLayout swipeRefreshViews, Toolbar toolbar, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableListView = expandableListView;
    this.swipeRefreshViews = swipeRefreshViews;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ActivityShowModuleViewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so most callers need only the inflater, parent and
    // attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowModuleViewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the root to the parent only when attachToRoot is true; with a null parent, no
    // parent layout params apply.
    return ViewDataBinding.<ActivityShowModuleViewsBinding>inflateInternal(inflater, R.layout.activity_show_module_views, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowModuleViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShowModuleViewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same path as the three-argument form, but with a null parent and attach set to false,
    // leaving the caller to place the returned root.
    return ViewDataBinding.<ActivityShowModuleViewsBinding>inflateInternal(inflater, R.layout.activity_show_module_views, null, false, component);
  }

  public static ActivityShowModuleViewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShowModuleViewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding tied to this layout id on the given view. The cast holds
    // only for views inflated from activity_show_module_views.
    return (ActivityShowModuleViewsBinding)bind(component, view, R.layout.activity_show_module_views);
  }
}

/*
 * Exposes the toolbar, tab strip and pager from the neighbour_activity_summary layout as typed,
 * non-null fields, and offers static factories that create such a holder. The inflate overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and forward to their
 * deprecated twins. Those twins hand R.layout.neighbour_activity_summary to
 * ViewDataBinding.inflateInternal, and the bind pair wraps a view that already holds this layout.
 * A concrete subclass supplies the three views through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.tabs.TabLayout;

public abstract class NeighbourActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout summaryTabLayout;

  @NonNull
  public final ViewPager2 summaryViewPager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives views a subclass has already looked up; the three fields are final, so they stay
   * fixed for the binding's life.
   */
  protected NeighbourActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout summaryTabLayout, ViewPager2 summaryViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryTabLayout = summaryTabLayout;
    this.summaryViewPager = summaryViewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static NeighbourActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NeighbourActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NeighbourActivitySummaryBinding>inflateInternal(inflater, R.layout.neighbour_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static NeighbourActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NeighbourActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attaching, the layout root's layout attributes have no parent to
    // resolve against, and the caller must add the returned view to a container itself.
    return ViewDataBinding.<NeighbourActivitySummaryBinding>inflateInternal(inflater, R.layout.neighbour_activity_summary, null, false, component);
  }

  public static NeighbourActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NeighbourActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (NeighbourActivitySummaryBinding)bind(component, view, R.layout.neighbour_activity_summary);
  }
}

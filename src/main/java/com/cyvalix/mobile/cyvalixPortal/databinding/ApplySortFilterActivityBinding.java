/*
 * Abstract binding for the apply_sort_filter_activity layout that exposes eleven view references:
 * a Toolbar, a SearchView, two RelativeLayouts, two RecyclerViews, three TextViews, a ProgressBar
 * and a Button. The constructor stores them as the subclass supplies them. The inflate and bind
 * overloads resolve DataBindingUtil's default component when none is given. They then call the
 * base class with R.layout.apply_sort_filter_activity.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ApplySortFilterActivityBinding extends ViewDataBinding {
  /**
   * All view fields in this class are final and assigned once, in the constructor.
   */
  @NonNull
  public final Button dialogOkSortFilter;

  @NonNull
  public final ProgressBar pbSortFilter;

  @NonNull
  public final RelativeLayout rvAppliedLayout;

  @NonNull
  public final RecyclerView rvAppliedSortFilter;

  @NonNull
  public final RelativeLayout rvFieldLayout;

  @NonNull
  public final RecyclerView rvSortFilter;

  @NonNull
  public final SearchView sortFilterFieldsSearch;

  @NonNull
  public final TextView sortFilterTitle;

  @NonNull
  public final Toolbar sortFilterToolbar;

  @NonNull
  public final TextView tvAppliedSortFilter;

  @NonNull
  public final TextView tvSortFilter;

  /**
   * Several parameters share a type: two RelativeLayouts, two RecyclerViews and three TextViews. A
   * reordering would still compile but wire views to the wrong fields, so the subclass casts must
   * follow this order.
   */
  protected ApplySortFilterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button dialogOkSortFilter, ProgressBar pbSortFilter, RelativeLayout rvAppliedLayout, RecyclerView rvAppliedSortFilter, RelativeLayout rvFieldLayout, RecyclerView rvSortFilter, SearchView sortFilterFieldsSearch, TextView sortFilterTitle, Toolbar sortFilterToolbar, TextView tvAppliedSortFilter, TextView tvSortFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogOkSortFilter = dialogOkSortFilter;
    this.pbSortFilter = pbSortFilter;
    this.rvAppliedLayout = rvAppliedLayout;
    this.rvAppliedSortFilter = rvAppliedSortFilter;
    this.rvFieldLayout = rvFieldLayout;
    this.rvSortFilter = rvSortFilter;
    this.sortFilterFieldsSearch = sortFilterFieldsSearch;
    this.sortFilterTitle = sortFilterTitle;
    this.sortFilterToolbar = sortFilterToolbar;
    this.tvAppliedSortFilter = tvAppliedSortFilter;
    this.tvSortFilter = tvSortFilter;
  }

  @NonNull
  public static ApplySortFilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApplySortFilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the base class; root becomes the parent only when attachToRoot
    // is true.
    return ViewDataBinding.<ApplySortFilterActivityBinding>inflateInternal(inflater, R.layout.apply_sort_filter_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ApplySortFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApplySortFilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root view itself.
    return ViewDataBinding.<ApplySortFilterActivityBinding>inflateInternal(inflater, R.layout.apply_sort_filter_activity, null, false, component);
  }

  public static ApplySortFilterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplySortFilterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for a view already inflated from this layout.
    return (ApplySortFilterActivityBinding)bind(component, view, R.layout.apply_sort_filter_activity);
  }
}

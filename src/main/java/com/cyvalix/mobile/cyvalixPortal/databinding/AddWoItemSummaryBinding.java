/*
 * Abstract binding for the add_wo_item_summary layout that gives callers typed references to
 * twelve views, among them a Toolbar, a SearchView, a RecyclerView, a SwipeRefreshLayout and a
 * ProgressBar. The constructor only stores the views it receives, in the order the subclass
 * resolves them. The static inflate and bind overloads resolve the default DataBindingUtil
 * component when none is given. They then delegate to the base class with
 * R.layout.add_wo_item_summary.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class AddWoItemSummaryBinding extends ViewDataBinding {
  /**
   * Each view field in this class is assigned exactly once, in the constructor, and is never
   * reassigned.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final LinearLayout doneLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout rvLayout;

  @NonNull
  public final ImageButton searchIconItems;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout srAddInventory;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoData;

  /**
   * Parameter order must match the casts in the subclass constructor. Several views share a type:
   * two Buttons, two LinearLayouts and two TextViews. Swapping two of them would still compile but
   * bind the wrong view to each field.
   */
  protected AddWoItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button doneBtn, LinearLayout doneLayout, ProgressBar progressBar, RecyclerView recyclerview, LinearLayout rvLayout, ImageButton searchIconItems, SearchView searchView, SwipeRefreshLayout srAddInventory, TextView title, Toolbar toolbar, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.doneBtn = doneBtn;
    this.doneLayout = doneLayout;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.rvLayout = rvLayout;
    this.searchIconItems = searchIconItems;
    this.searchView = searchView;
    this.srAddInventory = srAddInventory;
    this.title = title;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static AddWoItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddWoItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this factory to add_wo_item_summary; inflateInternal inflates it and
    // returns the matching binding.
    return ViewDataBinding.<AddWoItemSummaryBinding>inflateInternal(inflater, R.layout.add_wo_item_summary, root, attachToRoot, component);
  }

  @NonNull
  public static AddWoItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddWoItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AddWoItemSummaryBinding>inflateInternal(inflater, R.layout.add_wo_item_summary, null, false, component);
  }

  /**
   * Use this on a view already inflated from this layout; the default component is supplied here.
   */
  public static AddWoItemSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddWoItemSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddWoItemSummaryBinding)bind(component, view, R.layout.add_wo_item_summary);
  }
}

/*
 * Declares the fourteen typed view fields of the search layout, among them a SearchView, a
 * RecyclerView, a ProgressBar, a FrameLayout and several TextViews and ImageViews. The protected
 * constructor stores each view once as a final field, and its parameters follow alphabetical name
 * order, which a subclass must match. The static inflate and bind overloads create or wrap a view
 * from R.layout.activity_search, using DataBindingUtil's default component unless one is given.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView clearSearchHistoryText;

  @NonNull
  public final FrameLayout containerSearch;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final LinearLayout filterIconLl;

  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final TextView noOfItemsFound;

  @NonNull
  public final ProgressBar pbSearch;

  @NonNull
  public final RecyclerView recentSearchItems;

  @NonNull
  public final ImageView scanFilterIcon;

  @NonNull
  public final TextView searchTitle;

  /**
   * This is android.widget.SearchView, not the AppCompat one, so callers use the platform API.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView sortBadge;

  @NonNull
  public final RelativeLayout sortIconLayout;

  /**
   * Views are passed by position, so swapping two views of the same type, such as two of the
   * TextViews, would compile but bind the wrong views.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView clearSearchHistoryText, FrameLayout containerSearch, TextView filterCount, ImageView filterIcon, LinearLayout filterIconLl, ImageView goBackBtn, TextView noOfItemsFound, ProgressBar pbSearch, RecyclerView recentSearchItems, ImageView scanFilterIcon, TextView searchTitle, SearchView searchView, ImageView sortBadge, RelativeLayout sortIconLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearSearchHistoryText = clearSearchHistoryText;
    this.containerSearch = containerSearch;
    this.filterCount = filterCount;
    this.filterIcon = filterIcon;
    this.filterIconLl = filterIconLl;
    this.goBackBtn = goBackBtn;
    this.noOfItemsFound = noOfItemsFound;
    this.pbSearch = pbSearch;
    this.recentSearchItems = recentSearchItems;
    this.scanFilterIcon = scanFilterIcon;
    this.searchTitle = searchTitle;
    this.searchView = searchView;
    this.sortBadge = sortBadge;
    this.sortIconLayout = sortIconLayout;
  }

  /**
   * The usual entry point; the component comes from DataBindingUtil's default.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_search and, if attachToRoot is true, adds it to root.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root view.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * Wraps a view already inflated from the search layout, with the default component.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}

/*
 * Declares the typed binding for fragment_item_list_deprecated. Its views include an app bar, a
 * toolbar, name text and a view-selector spinner, besides the error, swipe-refresh, list and
 * progress views also found in fragment_item_list. Callers get an instance from the static inflate
 * methods, which build the layout with ViewDataBinding.inflateInternal, or from bind on a root
 * that is already inflated. The concrete subclass supplies the eight views to the protected
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentItemListDeprecatedBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final Spinner spViewSelector;

  @NonNull
  public final SwipeRefreshLayout srlList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters follow the alphabetical order of the field names. tvError and tvName are both
   * TextViews, so swapping them in a call still compiles but binds each field to the other view.
   */
  protected FragmentItemListDeprecatedBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, ProgressBar progressBar, RecyclerView rvContent, Spinner spViewSelector, SwipeRefreshLayout srlList, Toolbar toolbar, TextView tvError, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.progressBar = progressBar;
    this.rvContent = rvContent;
    this.spViewSelector = spViewSelector;
    this.srlList = srlList;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvName = tvName;
  }

  /**
   * Delegates with DataBindingUtil's default component. When attachToRoot is false, root only
   * supplies layout params and the view is not added to it.
   */
  @NonNull
  public static FragmentItemListDeprecatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemListDeprecatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListDeprecatedBinding>inflateInternal(inflater, R.layout.fragment_item_list_deprecated, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemListDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as the parent and false for attaching, so the caller must add the returned root to
   * a container itself.
   */
  @Deprecated
  @NonNull
  public static FragmentItemListDeprecatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListDeprecatedBinding>inflateInternal(inflater, R.layout.fragment_item_list_deprecated, null, false, component);
  }

  public static FragmentItemListDeprecatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemListDeprecatedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentItemListDeprecatedBinding)bind(component, view, R.layout.fragment_item_list_deprecated);
  }
}

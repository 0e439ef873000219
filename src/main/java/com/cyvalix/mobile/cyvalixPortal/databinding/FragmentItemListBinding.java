/*
 * Declares the typed binding for fragment_item_list and exposes its progress bar, list,
 * swipe-refresh container and error text as final fields. The static inflate methods build the
 * layout through ViewDataBinding.inflateInternal, and bind wraps a root that is already inflated.
 * The concrete subclass resolves the four views and passes them to the protected constructor here.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class FragmentItemListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshLayout srlList;

  @NonNull
  public final TextView tvError;

  /**
   * Each view argument is stored as given. The subclass casts these views from the array that
   * mapBindings fills, so if the layout has a view of another type, a ClassCastException is thrown
   * there rather than here.
   */
  protected FragmentItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView rvContent, SwipeRefreshLayout srlList, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rvContent = rvContent;
    this.srlList = srlList;
    this.tvError = tvError;
  }

  /**
   * Same as the four-argument form with DataBindingUtil's default component. attachToRoot follows
   * LayoutInflater: when it is true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListBinding>inflateInternal(inflater, R.layout.fragment_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListBinding>inflateInternal(inflater, R.layout.fragment_item_list, null, false, component);
  }

  public static FragmentItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_item_list.
    return (FragmentItemListBinding)bind(component, view, R.layout.fragment_item_list);
  }
}

/*
 * Gives typed access to the activity_multi_asset_list layout through three public final views: a
 * FrameLayout, a ProgressBar and an appcompat Toolbar. The inflate overloads build the tree
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. Short
 * overloads pass DataBindingUtil.getDefaultComponent() to the overloads that take a component. The
 * fields are fixed at construction from views ActivityMultiAssetListBindingImpl has mapped, so
 * callers can use them as soon as inflate or bind returns.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityMultiAssetListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout multiAssetListFl;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The view parameters come in the order multiAssetListFl, progressbar, toolBar, and the subclass
   * must supply them in that order.
   */
  protected ActivityMultiAssetListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout multiAssetListFl, ProgressBar progressbar, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiAssetListFl = multiAssetListFl;
    this.progressbar = progressbar;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityMultiAssetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMultiAssetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is attached only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivityMultiAssetListBinding>inflateInternal(inflater, R.layout.activity_multi_asset_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMultiAssetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMultiAssetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false leave the tree detached.
    return ViewDataBinding.<ActivityMultiAssetListBinding>inflateInternal(inflater, R.layout.activity_multi_asset_list, null, false, component);
  }

  public static ActivityMultiAssetListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMultiAssetListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_multi_asset_list.
    return (ActivityMultiAssetListBinding)bind(component, view, R.layout.activity_multi_asset_list);
  }
}

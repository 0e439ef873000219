/*
 * Declares the typed binding for fragment_multi_asset_list. It exposes a create floating button, a
 * CyvalixBaseListView list, a progress bar and a swipe-refresh container as final fields.
 * Instances come from the static inflate methods, which create the layout with
 * ViewDataBinding.inflateInternal, or from bind on a root that is already inflated. Each overload
 * without a component uses DataBindingUtil's default. The concrete subclass resolves the four
 * views and hands them to the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentMultiAssetListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton exFloatCreate;

  /**
   * Typed as CyvalixBaseListView, so the layout's element with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final CyvalixBaseListView multiAssetListview;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final SwipeRefreshLayout srlView;

  /**
   * Stores the four views once, so later code reads them through these final fields instead of
   * looking views up.
   */
  protected FragmentMultiAssetListBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton exFloatCreate, CyvalixBaseListView multiAssetListview, ProgressBar progressbar, SwipeRefreshLayout srlView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exFloatCreate = exFloatCreate;
    this.multiAssetListview = multiAssetListview;
    this.progressbar = progressbar;
    this.srlView = srlView;
  }

  @NonNull
  public static FragmentMultiAssetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMultiAssetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMultiAssetListBinding>inflateInternal(inflater, R.layout.fragment_multi_asset_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot set to false.
   */
  @NonNull
  public static FragmentMultiAssetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMultiAssetListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMultiAssetListBinding>inflateInternal(inflater, R.layout.fragment_multi_asset_list, null, false, component);
  }

  public static FragmentMultiAssetListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMultiAssetListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMultiAssetListBinding)bind(component, view, R.layout.fragment_multi_asset_list);
  }
}

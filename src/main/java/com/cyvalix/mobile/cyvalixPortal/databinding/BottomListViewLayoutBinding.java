/*
 * Exposes the RecyclerView and title TextView of the bottom_list_view_layout as non-null fields
 * set once by the protected constructor. Static factories either inflate that layout via
 * ViewDataBinding.inflateInternal or wrap an existing view via ViewDataBinding.bind. The overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones that take
 * it.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class BottomListViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bottomContentRv;

  @NonNull
  public final TextView bottomTitleTv;

  /**
   * The RecyclerView comes first, matching the field order; the subclass passes slot 2 here and
   * slot 1 as the title.
   */
  protected BottomListViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bottomContentRv, TextView bottomTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContentRv = bottomContentRv;
    this.bottomTitleTv = bottomTitleTv;
  }

  /**
   * attachToRoot decides whether the new layout is added to root or only given root's layout
   * parameters.
   */
  @NonNull
  public static BottomListViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomListViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomListViewLayoutBinding>inflateInternal(inflater, R.layout.bottom_list_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BottomListViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomListViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomListViewLayoutBinding>inflateInternal(inflater, R.layout.bottom_list_view_layout, null, false, component);
  }

  public static BottomListViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from bottom_list_view_layout.
   */
  @Deprecated
  public static BottomListViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomListViewLayoutBinding)bind(component, view, R.layout.bottom_list_view_layout);
  }
}

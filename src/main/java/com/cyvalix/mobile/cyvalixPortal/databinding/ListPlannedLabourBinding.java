/*
 * Holds typed references to three views of list_planned_labour (two TextViews and an ImageView)
 * and static factories that inflate that layout or bind to a view already inflated from it.
 * Factories without a component argument use DataBindingUtil's default component and forward to
 * deprecated overloads, which pass the resource id to ViewDataBinding. The three fields are final
 * and are set only by the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ListPlannedLabourBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryField1Tv;

  @NonNull
  public final TextView primaryField2Tv;

  @NonNull
  public final ImageView splitPrimaryIv;

  /**
   * Fields are assigned in parameter order, and since both TextViews share a type, a caller that
   * swapped them would still compile.
   */
  protected ListPlannedLabourBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryField1Tv, TextView primaryField2Tv, ImageView splitPrimaryIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryField1Tv = primaryField1Tv;
    this.primaryField2Tv = primaryField2Tv;
    this.splitPrimaryIv = splitPrimaryIv;
  }

  @NonNull
  public static ListPlannedLabourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPlannedLabourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding subclass tied to this resource, and a false attachToRoot keeps the tree
    // detached from root.
    return ViewDataBinding.<ListPlannedLabourBinding>inflateInternal(inflater, R.layout.list_planned_labour, root, attachToRoot, component);
  }

  @NonNull
  public static ListPlannedLabourBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPlannedLabourBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListPlannedLabourBinding>inflateInternal(inflater, R.layout.list_planned_labour, null, false, component);
  }

  public static ListPlannedLabourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListPlannedLabourBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if view belongs to another layout.
    return (ListPlannedLabourBinding)bind(component, view, R.layout.list_planned_labour);
  }
}

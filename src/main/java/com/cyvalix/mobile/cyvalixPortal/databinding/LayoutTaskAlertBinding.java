/*
 * Holds final typed references to five views of the layout_task_alert resource (two TextViews, a
 * RecyclerView, an ImageView and a ProgressBar) and offers static factories that either inflate
 * that resource or attach to a view already inflated from it. Each non-deprecated factory fills in
 * DataBindingUtil's default component and forwards to its deprecated twin, and only those twins
 * reach ViewDataBinding. A concrete subclass sets the view references once, through the protected
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutTaskAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertOk;

  @NonNull
  public final RecyclerView rvTaskErrors;

  @NonNull
  public final ImageView taskAlertClose;

  @NonNull
  public final ProgressBar taskAlertPb;

  @NonNull
  public final TextView taskAlertTitle;

  /**
   * Both TextView parameters share a type, so a caller that swapped alertOk and taskAlertTitle
   * would still compile but bind the wrong views.
   */
  protected LayoutTaskAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView alertOk, RecyclerView rvTaskErrors, ImageView taskAlertClose, ProgressBar taskAlertPb, TextView taskAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertOk = alertOk;
    this.rvTaskErrors = rvTaskErrors;
    this.taskAlertClose = taskAlertClose;
    this.taskAlertPb = taskAlertPb;
    this.taskAlertTitle = taskAlertTitle;
  }

  @NonNull
  public static LayoutTaskAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the new tree stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTaskAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTaskAlertBinding>inflateInternal(inflater, R.layout.layout_task_alert, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTaskAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTaskAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and a false flag leave the root without container layout parameters.
    return ViewDataBinding.<LayoutTaskAlertBinding>inflateInternal(inflater, R.layout.layout_task_alert, null, false, component);
  }

  public static LayoutTaskAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTaskAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this resource, or the cast fails.
    return (LayoutTaskAlertBinding)bind(component, view, R.layout.layout_task_alert);
  }
}

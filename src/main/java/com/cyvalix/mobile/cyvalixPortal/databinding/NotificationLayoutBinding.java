/*
 * Gives typed, non-null access to the seven views with ids in notification_layout: a toolbar, a
 * SwipeRefreshLayout, a RecyclerView, a progress bar, two ShimmerFrameLayout views and a text
 * view. The static inflate overloads supply DataBindingUtil.getDefaultComponent() when no
 * component is given and call ViewDataBinding.inflateInternal with R.layout.notification_layout.
 * The bind pair wraps an already inflated view, and a subclass passes the views through the
 * protected constructor in the order of its parameters.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class NotificationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar notificationToolbar;

  @NonNull
  public final ProgressBar pbNotification;

  @NonNull
  public final RecyclerView rvNotification;

  /**
   * Two fields share the ShimmerFrameLayout type, so arguments given in either order compile
   * without error. The Impl reads slot 6 for this field and slot 7 for the next.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerNotification;

  @NonNull
  public final ShimmerFrameLayout shimmerNotificationPagination;

  @NonNull
  public final SwipeRefreshLayout srNotification;

  @NonNull
  public final TextView tvNoNotification;

  protected NotificationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar notificationToolbar, ProgressBar pbNotification, RecyclerView rvNotification, ShimmerFrameLayout shimmerNotification, ShimmerFrameLayout shimmerNotificationPagination, SwipeRefreshLayout srNotification, TextView tvNoNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationToolbar = notificationToolbar;
    this.pbNotification = pbNotification;
    this.rvNotification = rvNotification;
    this.shimmerNotification = shimmerNotification;
    this.shimmerNotificationPagination = shimmerNotificationPagination;
    this.srNotification = srNotification;
    this.tvNoNotification = tvNoNotification;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to it or root only
    // lends its layout parameters.
    return ViewDataBinding.<NotificationLayoutBinding>inflateInternal(inflater, R.layout.notification_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotificationLayoutBinding>inflateInternal(inflater, R.layout.notification_layout, null, false, component);
  }

  public static NotificationLayoutBinding bind(@NonNull View view) {
    // Uses the default component for the binding lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationLayoutBinding)bind(component, view, R.layout.notification_layout);
  }
}

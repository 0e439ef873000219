/*
 * Declares typed view handles for the comments privacy layout (a RecyclerView, a Switch and a
 * TextView) and the static ways to obtain them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with layout_comments_privacy, and every bind overload ends in
 * ViewDataBinding.bind. The shorter forms fill in DataBindingUtil's default component. A subclass
 * supplies the views, already pulled from the inflated tree, through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutCommentsPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPortalApps;

  @NonNull
  public final Switch switchCommentsPrivacy;

  @NonNull
  public final TextView tvPrivacyName;

  /**
   * Parameters after the local field count arrive in field-name order, so a subclass must pass
   * each view in that position rather than in layout order.
   */
  protected LayoutCommentsPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvPortalApps, Switch switchCommentsPrivacy, TextView tvPrivacyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPortalApps = rvPortalApps;
    this.switchCommentsPrivacy = switchCommentsPrivacy;
    this.tvPrivacyName = tvPrivacyName;
  }

  @NonNull
  public static LayoutCommentsPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommentsPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommentsPrivacyBinding>inflateInternal(inflater, R.layout.layout_comments_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommentsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommentsPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the new tree is returned detached, and attachToRoot is fixed at false.
    return ViewDataBinding.<LayoutCommentsPrivacyBinding>inflateInternal(inflater, R.layout.layout_comments_privacy, null, false, component);
  }

  public static LayoutCommentsPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommentsPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view must be the root of
    // this layout for the cast to hold.
    return (LayoutCommentsPrivacyBinding)bind(component, view, R.layout.layout_comments_privacy);
  }
}

/*
 * Gives typed access to the activity_connected_apps_webview layout through three public final
 * fields: a close button, a progress bar and a CyvalixWebView. Subclasses hand these views to the
 * constructor, which stores them once. The inflate and bind factories reach that subclass through
 * ViewDataBinding using the layout id. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixWebView.CyvalixWebView;

public abstract class ActivityConnectedAppsWebviewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCaClose;

  @NonNull
  public final ProgressBar caPb;

  @NonNull
  public final CyvalixWebView connectedAppsWebView;

  /**
   * Views arrive already cast by the subclass, in the order button, progress bar, web view; the
   * fields are final, so they stay fixed for the binding's life.
   */
  protected ActivityConnectedAppsWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCaClose, ProgressBar caPb, CyvalixWebView connectedAppsWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCaClose = btnCaClose;
    this.caPb = caPb;
    this.connectedAppsWebView = connectedAppsWebView;
  }

  @NonNull
  public static ActivityConnectedAppsWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectedAppsWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectedAppsWebviewBinding>inflateInternal(inflater, R.layout.activity_connected_apps_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectedAppsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectedAppsWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller decides where the view goes.
    return ViewDataBinding.<ActivityConnectedAppsWebviewBinding>inflateInternal(inflater, R.layout.activity_connected_apps_webview, null, false, component);
  }

  public static ActivityConnectedAppsWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectedAppsWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from this layout.
    return (ActivityConnectedAppsWebviewBinding)bind(component, view, R.layout.activity_connected_apps_webview);
  }
}

/*
 * Exposes typed references to three views of module_sync_activity_layout (a TextView, an appcompat
 * Toolbar and a FrameLayout), together with factories that inflate that layout or bind to a view
 * already inflated from it. Factories without a component fill in DataBindingUtil's default
 * component and delegate to deprecated overloads, which alone pass the resource to
 * ViewDataBinding. The three references are final and are assigned once, in the protected
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ModuleSyncActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView moduleSyncTitle;

  @NonNull
  public final Toolbar modulesSyncToolBar;

  @NonNull
  public final FrameLayout offlineListLayout;

  /**
   * Parameter order is TextView, Toolbar, FrameLayout, and the concrete subclass must pass its
   * slots in this order even though the toolbar has the lower slot.
   */
  protected ModuleSyncActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView moduleSyncTitle, Toolbar modulesSyncToolBar, FrameLayout offlineListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleSyncTitle = moduleSyncTitle;
    this.modulesSyncToolBar = modulesSyncToolBar;
    this.offlineListLayout = offlineListLayout;
  }

  @NonNull
  public static ModuleSyncActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSyncActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates and returns this layout's binding, and attachToRoot decides whether the tree joins
    // root.
    return ViewDataBinding.<ModuleSyncActivityLayoutBinding>inflateInternal(inflater, R.layout.module_sync_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSyncActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSyncActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleSyncActivityLayoutBinding>inflateInternal(inflater, R.layout.module_sync_activity_layout, null, false, component);
  }

  public static ModuleSyncActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSyncActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from module_sync_activity_layout, or the cast fails.
    return (ModuleSyncActivityLayoutBinding)bind(component, view, R.layout.module_sync_activity_layout);
  }
}

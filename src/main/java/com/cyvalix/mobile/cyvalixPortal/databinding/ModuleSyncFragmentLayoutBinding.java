/*
 * Provides final typed references to three views of module_sync_fragment_layout (a
 * ConstraintLayout, a ProgressBar and a RecyclerView), plus factories that inflate that layout or
 * bind to an existing view of it. Factories without a component add DataBindingUtil's default
 * component and call deprecated overloads, which pass the resource id to ViewDataBinding. Only the
 * protected constructor assigns the view fields.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ModuleSyncFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout errorLl;

  @NonNull
  public final ProgressBar modulePb;

  @NonNull
  public final RecyclerView moduleRv;

  /**
   * Parameter order is ConstraintLayout, ProgressBar, RecyclerView, and the subclass must follow
   * it rather than the order of its own slot map.
   */
  protected ModuleSyncFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout errorLl, ProgressBar modulePb, RecyclerView moduleRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLl = errorLl;
    this.modulePb = modulePb;
    this.moduleRv = moduleRv;
  }

  @NonNull
  public static ModuleSyncFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the tree is returned detached and root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSyncFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleSyncFragmentLayoutBinding>inflateInternal(inflater, R.layout.module_sync_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleSyncFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleSyncFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent means no container layout parameters on the root.
    return ViewDataBinding.<ModuleSyncFragmentLayoutBinding>inflateInternal(inflater, R.layout.module_sync_fragment_layout, null, false, component);
  }

  public static ModuleSyncFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleSyncFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for view, and a view from another layout fails the cast.
    return (ModuleSyncFragmentLayoutBinding)bind(component, view, R.layout.module_sync_fragment_layout);
  }
}

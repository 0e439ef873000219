/*
 * Gives typed access to the activity_drill_down layout through a navigation ProgressBar and a root
 * FrameLayout container. The subclass supplies both views to the constructor. The static factories
 * inflate or bind the layout through ViewDataBinding by its id, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivityDrillDownBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbNavigation;

  @NonNull
  public final FrameLayout rootContainer;

  /**
   * Views come in the order progress bar, then container, and stay fixed for the binding's
   * lifetime.
   */
  protected ActivityDrillDownBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar pbNavigation, FrameLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbNavigation = pbNavigation;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static ActivityDrillDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDrillDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrillDownBinding>inflateInternal(inflater, R.layout.activity_drill_down, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDrillDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, leaving the root unattached.
    return ViewDataBinding.<ActivityDrillDownBinding>inflateInternal(inflater, R.layout.activity_drill_down, null, false, component);
  }

  public static ActivityDrillDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrillDownBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_drill_down.
    return (ActivityDrillDownBinding)bind(component, view, R.layout.activity_drill_down);
  }
}

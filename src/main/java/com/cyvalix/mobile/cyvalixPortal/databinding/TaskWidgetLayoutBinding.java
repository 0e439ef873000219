/*
 * Binds the task_widget_layout layout to three typed fields: a Button, a LinearLayout and a
 * ProgressBar. The static inflate overloads create the hierarchy. The bind overloads wrap a root
 * that already exists and look up its binding through ViewDataBinding with
 * R.layout.task_widget_layout. Forms without a component argument use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the three views and passes them
 * to the protected constructor, where they are fixed for the binding's life.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class TaskWidgetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button closeAllTaskBtn;

  @NonNull
  public final LinearLayout taskParentLayout;

  @NonNull
  public final ProgressBar tasksProgressBar;

  /**
   * Views are expected in the order closeAllTaskBtn, taskParentLayout, tasksProgressBar. The
   * subclass reads them from slots 3, 1 and 2.
   */
  protected TaskWidgetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button closeAllTaskBtn, LinearLayout taskParentLayout, ProgressBar tasksProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeAllTaskBtn = closeAllTaskBtn;
    this.taskParentLayout = taskParentLayout;
    this.tasksProgressBar = tasksProgressBar;
  }

  @NonNull
  public static TaskWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the inflating overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.task_widget_layout into root, and attaches the result there only when
    // attachToRoot is true.
    return ViewDataBinding.<TaskWidgetLayoutBinding>inflateInternal(inflater, R.layout.task_widget_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TaskWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached.
    return ViewDataBinding.<TaskWidgetLayoutBinding>inflateInternal(inflater, R.layout.task_widget_layout, null, false, component);
  }

  public static TaskWidgetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskWidgetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast narrows it to this type.
    return (TaskWidgetLayoutBinding)bind(component, view, R.layout.task_widget_layout);
  }
}

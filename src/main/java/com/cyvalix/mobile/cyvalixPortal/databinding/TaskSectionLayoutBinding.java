/*
 * Gives direct, typed access to six views of the task_section_layout layout: two LinearLayouts, an
 * ImageView, a ConstraintLayout, a TextView and a ProgressBar. The static inflate overloads create
 * the hierarchy from R.layout.task_section_layout, and the bind overloads wrap a view that already
 * exists. Every short overload fills in DataBindingUtil.getDefaultComponent() and forwards to a
 * deprecated overload that does the work through ViewDataBinding. The abstract class only keeps
 * the view references. Its subclass finds them and runs the binding cycle.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class TaskSectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout moreIconLayout;

  @NonNull
  public final ImageView sectionArrow;

  @NonNull
  public final ConstraintLayout sectionLayout;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final ProgressBar taskSectionPb;

  @NonNull
  public final LinearLayout tasksLayout;

  /**
   * Parameters are ordered alphabetically by field name, from moreIconLayout to tasksLayout.
   * Callers must keep that order, because every view parameter except the ConstraintLayout and
   * ProgressBar shares its type with another one, and a swap would compile.
   */
  protected TaskSectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout moreIconLayout, ImageView sectionArrow, ConstraintLayout sectionLayout, TextView sectionName, ProgressBar taskSectionPb, LinearLayout tasksLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreIconLayout = moreIconLayout;
    this.sectionArrow = sectionArrow;
    this.sectionLayout = sectionLayout;
    this.sectionName = sectionName;
    this.taskSectionPb = taskSectionPb;
    this.tasksLayout = tasksLayout;
  }

  @NonNull
  public static TaskSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.task_section_layout and returns the binding created for
    // it.
    return ViewDataBinding.<TaskSectionLayoutBinding>inflateInternal(inflater, R.layout.task_section_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TaskSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskSectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so root layout parameters from a container are not applied and the view
    // is not attached.
    return ViewDataBinding.<TaskSectionLayoutBinding>inflateInternal(inflater, R.layout.task_section_layout, null, false, component);
  }

  public static TaskSectionLayoutBinding bind(@NonNull View view) {
    // Uses the default component; the view must be a root inflated from task_section_layout for
    // the cast below to fit.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskSectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the result is cast to this layout's type.
    return (TaskSectionLayoutBinding)bind(component, view, R.layout.task_section_layout);
  }
}

/*
 * Collects the ten views of the task_status_layout layout, three TableRows, a ProgressBar, three
 * TextViews, a LinearLayout, an ImageView and a TableLayout, into public final fields. Instances
 * come only from the static inflate and bind methods. The overloads without a component argument
 * forward with DataBindingUtil.getDefaultComponent(). The deprecated overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.task_status_layout. The
 * fields are set once in the protected constructor, which a concrete subclass calls after it has
 * located the views in the hierarchy.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class TaskStatusLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TableRow allTaskRow;

  @NonNull
  public final TableRow closeTaskRow;

  @NonNull
  public final TableRow openTaskRow;

  @NonNull
  public final ProgressBar percentView;

  @NonNull
  public final TextView percentageRatioTv;

  @NonNull
  public final TextView percentageTv;

  @NonNull
  public final LinearLayout selectedTaskTypeLayout;

  @NonNull
  public final TextView selectedTaskTypeText;

  @NonNull
  public final ImageView taskTypeArrow;

  @NonNull
  public final TableLayout taskTypeTable;

  /**
   * Ten views arrive in alphabetical field order: allTaskRow, closeTaskRow, openTaskRow,
   * percentView, percentageRatioTv, percentageTv, selectedTaskTypeLayout, selectedTaskTypeText,
   * taskTypeArrow and taskTypeTable. Three TableRows and three TextViews share types, so swapping
   * any two of the same type would compile and go unnoticed.
   */
  protected TaskStatusLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TableRow allTaskRow, TableRow closeTaskRow, TableRow openTaskRow, ProgressBar percentView, TextView percentageRatioTv, TextView percentageTv, LinearLayout selectedTaskTypeLayout, TextView selectedTaskTypeText, ImageView taskTypeArrow, TableLayout taskTypeTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTaskRow = allTaskRow;
    this.closeTaskRow = closeTaskRow;
    this.openTaskRow = openTaskRow;
    this.percentView = percentView;
    this.percentageRatioTv = percentageRatioTv;
    this.percentageTv = percentageTv;
    this.selectedTaskTypeLayout = selectedTaskTypeLayout;
    this.selectedTaskTypeText = selectedTaskTypeText;
    this.taskTypeArrow = taskTypeArrow;
    this.taskTypeTable = taskTypeTable;
  }

  @NonNull
  public static TaskStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The binding returned is the one that ViewDataBinding builds for R.layout.task_status_layout,
    // cast to this abstract type.
    return ViewDataBinding.<TaskStatusLayoutBinding>inflateInternal(inflater, R.layout.task_status_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TaskStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the caller gets an unattached root and must add it to a
    // container itself.
    return ViewDataBinding.<TaskStatusLayoutBinding>inflateInternal(inflater, R.layout.task_status_layout, null, false, component);
  }

  public static TaskStatusLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view by using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskStatusLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to the base bind and casts the result to this type.
    return (TaskStatusLayoutBinding)bind(component, view, R.layout.task_status_layout);
  }
}

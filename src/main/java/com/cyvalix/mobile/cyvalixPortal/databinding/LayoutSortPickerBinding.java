/*
 * Gives typed access to the four views of the layout_sort_picker layout: a field-name text view, a
 * RadioGroup, and two RadioButtons named for ascending and descending. Instances are built through
 * static inflate and bind factories. The short overloads forward DataBindingUtil's default
 * component to deprecated overloads that inflate or bind R.layout.layout_sort_picker through
 * ViewDataBinding. A concrete subclass supplies the views through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutSortPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView fieldName;

  @NonNull
  public final RadioButton rAsc;

  @NonNull
  public final RadioButton rDesc;

  @NonNull
  public final RadioGroup sortGroup;

  /**
   * Parameters follow the alphabetical order of the field names. rAsc and rDesc share a type, so
   * swapping them would compile yet reverse the two buttons.
   */
  protected LayoutSortPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fieldName, RadioButton rAsc, RadioButton rDesc, RadioGroup sortGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldName = fieldName;
    this.rAsc = rAsc;
    this.rDesc = rDesc;
    this.sortGroup = sortGroup;
  }

  @NonNull
  public static LayoutSortPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSortPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is attached to root; with false, only root's layout
    // parameters are borrowed.
    return ViewDataBinding.<LayoutSortPickerBinding>inflateInternal(inflater, R.layout.layout_sort_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSortPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSortPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutSortPickerBinding>inflateInternal(inflater, R.layout.layout_sort_picker, null, false, component);
  }

  public static LayoutSortPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSortPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a layout_sort_picker tree.
    return (LayoutSortPickerBinding)bind(component, view, R.layout.layout_sort_picker);
  }
}

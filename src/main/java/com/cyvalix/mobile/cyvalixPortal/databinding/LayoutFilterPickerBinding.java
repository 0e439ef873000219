/*
 * Gives typed access to the thirty views of the filter picker layout, plus static inflate and bind
 * factories for layout_filter_picker. The views include a toolbar, radio buttons, a spinner, text
 * inputs, and several date and time text views with their containers. The factories that take no
 * component fetch DataBindingUtil's default component and call the deprecated overloads, which
 * delegate to ViewDataBinding. Every field is final and set once in the protected constructor. A
 * subclass calls that constructor with the views it found in the inflated tree, in the
 * constructor's parameter order.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class LayoutFilterPickerBinding extends ViewDataBinding {
  /**
   * bFalse and bTrue come first because the fields and constructor parameters are sorted by name,
   * not by their place in the layout.
   */
  @NonNull
  public final RadioButton bFalse;

  @NonNull
  public final RadioButton bTrue;

  @NonNull
  public final LinearLayout betweenValue;

  @NonNull
  public final RadioGroup booleanValue;

  @NonNull
  public final LinearLayout dateTimeValue;

  @NonNull
  public final LinearLayout dateValue;

  @NonNull
  public final Button dialogOkFilterPicker;

  @NonNull
  public final Spinner enumVal;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final TextView fromTime;

  @NonNull
  public final LinearLayout fromToDateTimeValue;

  @NonNull
  public final LinearLayout fromToDateValue;

  @NonNull
  public final EditText fromValueContent;

  @NonNull
  public final TextView fromValueDate;

  @NonNull
  public final TextView lookupVal;

  @NonNull
  public final TextView multiSpinnerTxt;

  /**
   * Found under the resource id operator_name; the field uses the camel-case form of that id.
   */
  @NonNull
  public final TextView operatorName;

  @NonNull
  public final TextView singleDate;

  @NonNull
  public final LinearLayout singleDateTime;

  @NonNull
  public final TextView singleDateValue;

  @NonNull
  public final TextView singleTime;

  @NonNull
  public final TextView sortFilterTitle;

  /**
   * Declared as the AppCompat Toolbar rather than the platform one, so the view in the layout must
   * be that class for the subclass's cast to succeed.
   */
  @NonNull
  public final Toolbar sortFilterToolbar;

  @NonNull
  public final TextView toDate;

  @NonNull
  public final TextView toTime;

  @NonNull
  public final EditText toValueContent;

  @NonNull
  public final TextView toValueDate;

  @NonNull
  public final EditText valueContent;

  @NonNull
  public final TextView valueTitle;

  /**
   * Takes thirty views after the local field count. Swapping two arguments of the same type, such
   * as two TextViews, would compile yet bind the wrong view, so the order must match the field
   * list.
   */
  protected LayoutFilterPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton bFalse, RadioButton bTrue, LinearLayout betweenValue, RadioGroup booleanValue, LinearLayout dateTimeValue, LinearLayout dateValue, Button dialogOkFilterPicker, Spinner enumVal, TextView fieldName, TextView fromDate, TextView fromTime, LinearLayout fromToDateTimeValue, LinearLayout fromToDateValue, EditText fromValueContent, TextView fromValueDate, TextView lookupVal, TextView multiSpinnerTxt, TextView operatorName, TextView singleDate, LinearLayout singleDateTime, TextView singleDateValue, TextView singleTime, TextView sortFilterTitle, Toolbar sortFilterToolbar, TextView toDate, TextView toTime, EditText toValueContent, TextView toValueDate, EditText valueContent, TextView valueTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bFalse = bFalse;
    this.bTrue = bTrue;
    this.betweenValue = betweenValue;
    this.booleanValue = booleanValue;
    this.dateTimeValue = dateTimeValue;
    this.dateValue = dateValue;
    this.dialogOkFilterPicker = dialogOkFilterPicker;
    this.enumVal = enumVal;
    this.fieldName = fieldName;
    this.fromDate = fromDate;
    this.fromTime = fromTime;
    this.fromToDateTimeValue = fromToDateTimeValue;
    this.fromToDateValue = fromToDateValue;
    this.fromValueContent = fromValueContent;
    this.fromValueDate = fromValueDate;
    this.lookupVal = lookupVal;
    this.multiSpinnerTxt = multiSpinnerTxt;
    this.operatorName = operatorName;
    this.singleDate = singleDate;
    this.singleDateTime = singleDateTime;
    this.singleDateValue = singleDateValue;
    this.singleTime = singleTime;
    this.sortFilterTitle = sortFilterTitle;
    this.sortFilterToolbar = sortFilterToolbar;
    this.toDate = toDate;
    this.toTime = toTime;
    this.toValueContent = toValueContent;
    this.toValueDate = toValueDate;
    this.valueContent = valueContent;
    this.valueTitle = valueTitle;
  }

  @NonNull
  public static LayoutFilterPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFilterPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_filter_picker and returns it as this type; with attachToRoot false, a
    // non-null root still supplies layout parameters.
    return ViewDataBinding.<LayoutFilterPickerBinding>inflateInternal(inflater, R.layout.layout_filter_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFilterPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFilterPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form, with no parent and attachToRoot false.
    return ViewDataBinding.<LayoutFilterPickerBinding>inflateInternal(inflater, R.layout.layout_filter_picker, null, false, component);
  }

  public static LayoutFilterPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFilterPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree whose root is the given view; the returned ViewDataBinding is cast to
    // this type.
    return (LayoutFilterPickerBinding)bind(component, view, R.layout.layout_filter_picker);
  }
}

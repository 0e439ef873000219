/*
 * Gives typed access to the failure_report_fragment layout. Seven public fields hold its add
 * control, report view, two container layouts and three text views. Inflation goes through
 * inflateInternal with that layout id, and binding an existing tree goes through bind. The
 * one-argument overloads supply DataBindingUtil's default component.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.failureReport.FailureReportView;
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView;

public abstract class FailureReportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomAddView addFailureReport;

  @NonNull
  public final FailureReportView failureReportView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout rlMainLayout;

  @NonNull
  public final TextView tvFailureClassDesc;

  @NonNull
  public final TextView tvFailureClassName;

  @NonNull
  public final TextView tvPlaceHolder;

  /**
   * Takes the views in the order the concrete binding casts them from its mapped slots 1 through
   * 7. Swapping two arguments of the same type, such as the three TextViews, would compile and
   * silently assign the wrong view to each field.
   */
  protected FailureReportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomAddView addFailureReport, FailureReportView failureReportView, ConstraintLayout mainLayout, RelativeLayout rlMainLayout, TextView tvFailureClassDesc, TextView tvFailureClassName, TextView tvPlaceHolder) {
    // _localFieldCount sizes the base's table of observed fields; the concrete binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addFailureReport = addFailureReport;
    this.failureReportView = failureReportView;
    this.mainLayout = mainLayout;
    this.rlMainLayout = rlMainLayout;
    this.tvFailureClassDesc = tvFailureClassDesc;
    this.tvFailureClassName = tvFailureClassName;
    this.tvPlaceHolder = tvPlaceHolder;
  }

  @NonNull
  public static FailureReportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FailureReportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still lends its layout parameters to the inflated
    // root without adding it.
    return ViewDataBinding.<FailureReportFragmentBinding>inflateInternal(inflater, R.layout.failure_report_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FailureReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FailureReportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<FailureReportFragmentBinding>inflateInternal(inflater, R.layout.failure_report_fragment, null, false, component);
  }

  public static FailureReportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FailureReportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from failure_report_fragment; the cast relies
    // on that layout's binding being this type.
    return (FailureReportFragmentBinding)bind(component, view, R.layout.failure_report_fragment);
  }
}

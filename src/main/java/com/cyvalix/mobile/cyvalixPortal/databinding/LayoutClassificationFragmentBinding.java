/*
 * Exposes the add view, classification summary view and progress bar of the
 * layout_classification_fragment layout as final fields of a ViewDataBinding. Callers get an
 * instance by inflating the layout through the inflate overloads, or by wrapping an already
 * inflated view with bind. A subclass finds the three views and hands them to the protected
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary.ClassificationSummaryView;
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView;

public abstract class LayoutClassificationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomAddView addClassificationView;

  @NonNull
  public final ClassificationSummaryView classificationSummaryView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the three views in the order given. _localFieldCount is passed on for ViewDataBinding
   * to size its table of observed fields.
   */
  protected LayoutClassificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomAddView addClassificationView, ClassificationSummaryView classificationSummaryView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addClassificationView = addClassificationView;
    this.classificationSummaryView = classificationSummaryView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LayoutClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_classification_fragment under root, adding the tree to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LayoutClassificationFragmentBinding>inflateInternal(inflater, R.layout.layout_classification_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached.
    return ViewDataBinding.<LayoutClassificationFragmentBinding>inflateInternal(inflater, R.layout.layout_classification_fragment, null, false, component);
  }

  public static LayoutClassificationFragmentBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutClassificationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutClassificationFragmentBinding)bind(component, view, R.layout.layout_classification_fragment);
  }
}

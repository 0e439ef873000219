/*
 * Lets a fragment reach the views of base_form_fragment through a binding object returned by the
 * static factories. inflate creates the views from the layout and may attach them to a parent,
 * while bind wraps a root that is already inflated. Each overload pair falls back to
 * DataBindingUtil.getDefaultComponent() when no component is passed. A concrete subclass supplies
 * the view instances, so the public fields are only readable once one of these factories has
 * returned.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView.CyvalixFormView;

/**
 * Typed access to the views of R.layout.base_form_fragment, including the CyvalixFormView, the
 * form spinner with its container, and the action and cancel buttons. All fields are fixed at
 * construction.
 */
public abstract class BaseFormFragmentBinding extends ViewDataBinding {
  public final Button actionButton;

  public final CyvalixFormView baseFormView;

  public final LinearLayout buttonsLayout;

  public final Button cancelButton;

  public final Spinner formSpinner;

  public final LinearLayout formSpinnerLl;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. Every view
   * argument is stored as is, with no check.
   */
  protected BaseFormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CyvalixFormView baseFormView, LinearLayout buttonsLayout,
      Button cancelButton, Spinner formSpinner, LinearLayout formSpinnerLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.baseFormView = baseFormView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.formSpinner = formSpinner;
    this.formSpinnerLl = formSpinnerLl;
  }

  /**
   * attachToRoot true adds the layout to root. With false, root only supplies layout parameters,
   * which suits a fragment's onCreateView, where the container attaches the view later.
   */
  public static BaseFormFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFormFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id selects both the resource to inflate and the binding class created for it, so
    // it must stay R.layout.base_form_fragment.
    return ViewDataBinding.<BaseFormFragmentBinding>inflateInternal(inflater, R.layout.base_form_fragment, root, attachToRoot, component);
  }

  public static BaseFormFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFormFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null root gives layout parameters from no container, so the returned view needs them set
    // before it is added anywhere.
    return ViewDataBinding.<BaseFormFragmentBinding>inflateInternal(inflater, R.layout.base_form_fragment, null, false, component);
  }

  public static BaseFormFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFormFragmentBinding bind(View view, Object component) {
    // bind expects the root of a base_form_fragment layout. The cast relies on that layout id
    // mapping to this binding class.
    return (BaseFormFragmentBinding)bind(component, view, R.layout.base_form_fragment);
  }
}

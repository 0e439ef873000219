/*
 * Exposes the four identified views of R.layout.sub_form_bottom_layout as final fields and creates
 * bindings for that layout, either by inflating it or by attaching to an inflated view. Short
 * factory overloads supply DataBindingUtil's default component and defer to the overloads that
 * take one; those call ViewDataBinding with the layout id. The concrete subclass sets the view
 * fields once in the constructor, and they never change.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to the views of R.layout.sub_form_bottom_layout: the sheet title, its delete and done actions, and the container the sub-form fields go into.
 */
public abstract class SubFormBottomLayoutBinding extends ViewDataBinding {
  public final TextView deleteSubFormTv;

  public final TextView doneSubFormTv;

  public final LinearLayout subFormParent;

  public final TextView subFormTitle;

  /**
   * Parameters follow field-name order, not the order of the layout's id slots, so the subclass
   * must map each slot to the right parameter.
   */
  protected SubFormBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteSubFormTv,
      TextView doneSubFormTv,
      LinearLayout subFormParent,
      TextView subFormTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteSubFormTv = deleteSubFormTv;
    this.doneSubFormTv = doneSubFormTv;
    this.subFormParent = subFormParent;
    this.subFormTitle = subFormTitle;
  }

  public static SubFormBottomLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot adds the inflated layout to root at once; false only uses root for the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubFormBottomLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SubFormBottomLayoutBinding>inflateInternal(inflater, R.layout.sub_form_bottom_layout, root, attachToRoot, component);
  }

  public static SubFormBottomLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubFormBottomLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SubFormBottomLayoutBinding>inflateInternal(inflater, R.layout.sub_form_bottom_layout, null, false, component);
  }

  public static SubFormBottomLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubFormBottomLayoutBinding bind(View view, Object component) {
    return (SubFormBottomLayoutBinding)bind(component, view, R.layout.sub_form_bottom_layout);
  }
}

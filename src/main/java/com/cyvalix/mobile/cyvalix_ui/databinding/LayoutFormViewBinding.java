/*
 * Gives typed access to the views of R.layout.layout_form_view: a formParent LinearLayout, two
 * TextViews, a ProgressBar and a ScrollView. inflate builds the view tree and its binding in one
 * step, while bind wraps an already inflated root. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views to the
 * constructor, which fixes them in final fields, so callers read the fields only after a factory
 * has returned.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

public abstract class LayoutFormViewBinding extends ViewDataBinding {
  public final LinearLayout formParent;

  public final TextView mainFieldDescTv;

  public final TextView mainFieldTv;

  public final ProgressBar progressBar;

  public final ScrollView scroll;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it will track. The
   * five views are stored in parameter order, unchanged.
   */
  protected LayoutFormViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formParent, TextView mainFieldDescTv, TextView mainFieldTv,
      ProgressBar progressBar, ScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formParent = formParent;
    this.mainFieldDescTv = mainFieldDescTv;
    this.mainFieldTv = mainFieldTv;
    this.progressBar = progressBar;
    this.scroll = scroll;
  }

  /**
   * With attachToRoot true, the new layout is added to root. With false, root only provides layout
   * parameters and the caller attaches the view later.
   */
  public static LayoutFormViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFormViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutFormViewBinding>inflateInternal(inflater, R.layout.layout_form_view, root, attachToRoot, component);
  }

  public static LayoutFormViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFormViewBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null root and false give a detached root view with no container layout parameters.
    return ViewDataBinding.<LayoutFormViewBinding>inflateInternal(inflater, R.layout.layout_form_view, null, false, component);
  }

  public static LayoutFormViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFormViewBinding bind(View view, Object component) {
    // bind expects the root of a layout_form_view layout. The layout id chooses the binding class
    // the cast relies on.
    return (LayoutFormViewBinding)bind(component, view, R.layout.layout_form_view);
  }
}

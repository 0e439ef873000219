/*
 * Gives typed access to the views of R.layout.layout_attributes_view: a LinearLayout named
 * formParent, a ProgressBar and a ScrollView. The static inflate overloads create the views and
 * the binding together, optionally attached to a parent, while bind wraps a root that already
 * exists. Any overload without a component argument uses DataBindingUtil.getDefaultComponent().
 * The three fields are final and assigned once, from views that a concrete subclass has already
 * found.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

public abstract class LayoutAttributesViewBinding extends ViewDataBinding {
  public final LinearLayout formParent;

  public final ProgressBar progressBar;

  public final ScrollView scroll;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields. The views
   * are kept exactly as passed.
   */
  protected LayoutAttributesViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formParent, ProgressBar progressBar, ScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formParent = formParent;
    this.progressBar = progressBar;
    this.scroll = scroll;
  }

  /**
   * attachToRoot true adds the inflated layout to root. With false, root only supplies layout
   * parameters.
   */
  public static LayoutAttributesViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAttributesViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutAttributesViewBinding>inflateInternal(inflater, R.layout.layout_attributes_view, root, attachToRoot, component);
  }

  public static LayoutAttributesViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAttributesViewBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflating with a null root returns a detached view with no container layout parameters.
    return ViewDataBinding.<LayoutAttributesViewBinding>inflateInternal(inflater, R.layout.layout_attributes_view, null, false, component);
  }

  public static LayoutAttributesViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAttributesViewBinding bind(View view, Object component) {
    // The layout id picks the binding class, so the cast holds only for a root inflated from
    // layout_attributes_view.
    return (LayoutAttributesViewBinding)bind(component, view, R.layout.layout_attributes_view);
  }
}

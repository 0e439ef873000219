/*
 * Gives typed access to the message TextView and ComposeView of R.layout.summary_widget_fragment
 * and creates bindings for it. The short inflate and bind overloads add DataBindingUtil's default
 * component and call the overloads that take one, and those pass the layout id to ViewDataBinding.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to the views of R.layout.summary_widget_fragment: the message text shown instead of the content and the ComposeView that draws the summary.
 */
public abstract class SummaryWidgetFragmentBinding extends ViewDataBinding {
  /**
   * A ComposeView gets its content from setContent, not from child views added in XML.
   */
  public final ComposeView composeViewSw;

  public final TextView tvMsg;

  /**
   * Views arrive as composeViewSw, then tvMsg; the subclass passes slots 2 and 1 in that order.
   */
  protected SummaryWidgetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeViewSw,
      TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeViewSw = composeViewSw;
    this.tvMsg = tvMsg;
  }

  public static SummaryWidgetFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryWidgetFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SummaryWidgetFragmentBinding>inflateInternal(inflater, R.layout.summary_widget_fragment, root, attachToRoot, component);
  }

  public static SummaryWidgetFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryWidgetFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    // The root is inflated without a parent and is not attached, so whoever takes it must add it
    // to a view tree.
    return ViewDataBinding.<SummaryWidgetFragmentBinding>inflateInternal(inflater, R.layout.summary_widget_fragment, null, false, component);
  }

  public static SummaryWidgetFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryWidgetFragmentBinding bind(View view, Object component) {
    return (SummaryWidgetFragmentBinding)bind(component, view, R.layout.summary_widget_fragment);
  }
}

/*
 * Exposes the toolbar, its title text and the content container of
 * R.layout.summary_widget_activity as final fields, and builds bindings for that layout. Inflate
 * and bind overloads without a component use DataBindingUtil's default one and pass on to the
 * overloads that take a component, which ask ViewDataBinding for the binding of that layout id.
 * Inflating without a parent returns an unattached root.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to the views of R.layout.summary_widget_activity: the toolbar with its title and the container the summary fragment goes into.
 */
public abstract class SummaryWidgetActivityBinding extends ViewDataBinding {
  public final FrameLayout rootContainerSW;

  public final TextView summaryTv;

  /**
   * Typed as the androidx.appcompat Toolbar, which AppCompatActivity.setSupportActionBar accepts.
   */
  public final Toolbar toolbarSW;

  /**
   * The view parameters come in the order rootContainerSW, summaryTv, toolbarSW; the subclass
   * passes slots 3, 2 and 1 in that order.
   */
  protected SummaryWidgetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootContainerSW,
      TextView summaryTv,
      Toolbar toolbarSW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainerSW = rootContainerSW;
    this.summaryTv = summaryTv;
    this.toolbarSW = toolbarSW;
  }

  public static SummaryWidgetActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryWidgetActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SummaryWidgetActivityBinding>inflateInternal(inflater, R.layout.summary_widget_activity, root, attachToRoot, component);
  }

  public static SummaryWidgetActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryWidgetActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SummaryWidgetActivityBinding>inflateInternal(inflater, R.layout.summary_widget_activity, null, false, component);
  }

  /**
   * Meant for a view already inflated from summary_widget_activity, such as one set with
   * setContentView.
   */
  public static SummaryWidgetActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryWidgetActivityBinding bind(View view, Object component) {
    return (SummaryWidgetActivityBinding)bind(component, view, R.layout.summary_widget_activity);
  }
}

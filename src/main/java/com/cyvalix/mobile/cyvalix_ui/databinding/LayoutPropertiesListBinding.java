/*
 * Exposes the progress bar, error text and property list of layout_properties_list. Every inflate
 * overload ends in inflateInternal with that layout id, and the bind overloads get the binding for
 * an existing view of that layout. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalix_ui.R;

/**
 * Typed access to the views of R.layout.layout_properties_list: the progress bar, the error text and the list of properties.
 */
public abstract class LayoutPropertiesListBinding extends ViewDataBinding {
  /**
   * The three view fields are set once by the constructor from the slots mapBindings found.
   */
  public final ProgressBar progressBar;

  public final TextView propertiesErrorView;

  public final RecyclerView rvProperties;

  /**
   * LayoutPropertiesListBindingImpl calls this with views already found and an observed-field
   * count of 0.
   */
  protected LayoutPropertiesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar,
      TextView propertiesErrorView,
      RecyclerView rvProperties) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.propertiesErrorView = propertiesErrorView;
    this.rvProperties = rvProperties;
  }

  public static LayoutPropertiesListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPropertiesListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutPropertiesListBinding>inflateInternal(inflater, R.layout.layout_properties_list, root, attachToRoot, component);
  }

  public static LayoutPropertiesListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPropertiesListBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return ViewDataBinding.<LayoutPropertiesListBinding>inflateInternal(inflater, R.layout.layout_properties_list, null, false, component);
  }

  public static LayoutPropertiesListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPropertiesListBinding bind(View view, Object component) {
    // The cast depends on the view coming from layout_properties_list, the layout id passed here.
    return (LayoutPropertiesListBinding)bind(component, view, R.layout.layout_properties_list);
  }
}

/*
 * Holds the typed reference to parentLayout, the one view with an id in
 * R.layout.layout_base_list_view, plus the static ways to inflate that layout or bind to an
 * inflated copy. Each inflate and bind overload ends in a ViewDataBinding call with this layout id
 * and a binding component, which is the default one unless a component is passed. The returned
 * implementation sets parentLayout through the protected constructor.
 */
package com.cyvalix.mobile.facilioframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.facilioframework.R;

/**
 * Typed access to R.layout.layout_base_list_view, the frame of CyvalixBaseListView that holds the
 * list widget's view in parentLayout.
 */
public abstract class LayoutBaseListViewBinding extends ViewDataBinding {
  public final LinearLayout parentLayout;

  protected LayoutBaseListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout parentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
  }

  public static LayoutBaseListViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseListViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated root is added to root. With false, root is used only for
    // the layout params.
    return ViewDataBinding.<LayoutBaseListViewBinding>inflateInternal(inflater, R.layout.layout_base_list_view, root, attachToRoot, component);
  }

  public static LayoutBaseListViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseListViewBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return ViewDataBinding.<LayoutBaseListViewBinding>inflateInternal(inflater, R.layout.layout_base_list_view, null, false, component);
  }

  public static LayoutBaseListViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseListViewBinding bind(View view, Object component) {
    return (LayoutBaseListViewBinding)bind(component, view, R.layout.layout_base_list_view);
  }
}

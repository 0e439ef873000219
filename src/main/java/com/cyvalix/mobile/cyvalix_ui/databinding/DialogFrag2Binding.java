/*
 * Gives typed access to the views of R.layout.dialog_frag_2: a ProgressBar, a RecyclerView, a
 * SearchView and a TextView. inflate creates the view tree and its binding together, while bind
 * wraps a root view that already exists. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass looks up the views and passes them to
 * the constructor, which fixes them in final fields.
 */
package com.cyvalix.mobile.cyvalix_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalix_ui.R;

public abstract class DialogFrag2Binding extends ViewDataBinding {
  public final ProgressBar progressbar;

  public final RecyclerView recyclerview;

  public final SearchView teamSearchView;

  public final TextView textview;

  /**
   * The views are stored as given, in parameter order. _localFieldCount goes to ViewDataBinding as
   * the number of observable fields to track.
   */
  protected DialogFrag2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressbar, RecyclerView recyclerview, SearchView teamSearchView,
      TextView textview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressbar = progressbar;
    this.recyclerview = recyclerview;
    this.teamSearchView = teamSearchView;
    this.textview = textview;
  }

  /**
   * With attachToRoot true, the layout is added to root. With false, root only lends layout
   * parameters.
   */
  public static DialogFrag2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFrag2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogFrag2Binding>inflateInternal(inflater, R.layout.dialog_frag_2, root, attachToRoot, component);
  }

  public static DialogFrag2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFrag2Binding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the returned root is detached and carries no container layout
    // parameters.
    return ViewDataBinding.<DialogFrag2Binding>inflateInternal(inflater, R.layout.dialog_frag_2, null, false, component);
  }

  public static DialogFrag2Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFrag2Binding bind(View view, Object component) {
    // The layout id tells the binding lookup which class to build, and the cast depends on
    // dialog_frag_2 mapping to this class.
    return (DialogFrag2Binding)bind(component, view, R.layout.dialog_frag_2);
  }
}

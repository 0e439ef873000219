/*
 * Gives typed fields for the eight views with ids in R.layout.layout_base_list, plus static ways
 * to inflate that layout or to attach to a view already inflated from it. Every inflate and bind
 * path ends in a ViewDataBinding call with this layout id and a binding component, which is the
 * default one unless a component is passed. The returned implementation fills the fields through
 * the protected constructor. BaseListView inflates this binding attached to itself, then changes
 * visibility, text and adapter only through these fields.
 */
package com.cyvalix.mobile.facilioframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.facilioframework.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Typed access to the views of R.layout.layout_base_list: the search field, the shimmer with its
 * placeholder rows, the list, the paging progress bar and the error message.
 */
public abstract class LayoutBaseListBinding extends ViewDataBinding {
  public final ImageView errorIv;

  public final LinearLayout errorLayout;

  public final TextView errorTv;

  public final RecyclerView listRv;

  public final ProgressBar pagePb;

  public final EditText searchEt;

  public final LinearLayout shimmerContainer;

  public final ShimmerFrameLayout shimmerLayout;

  /**
   * _localFieldCount is how many observable fields the binding watches, and the implementation
   * passes 0. Each view is stored once in a final field.
   */
  protected LayoutBaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorIv, LinearLayout errorLayout, TextView errorTv, RecyclerView listRv,
      ProgressBar pagePb, EditText searchEt, LinearLayout shimmerContainer,
      ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorIv = errorIv;
    this.errorLayout = errorLayout;
    this.errorTv = errorTv;
    this.listRv = listRv;
    this.pagePb = pagePb;
    this.searchEt = searchEt;
    this.shimmerContainer = shimmerContainer;
    this.shimmerLayout = shimmerLayout;
  }

  public static LayoutBaseListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // the layout params.
    return ViewDataBinding.<LayoutBaseListBinding>inflateInternal(inflater, R.layout.layout_base_list, root, attachToRoot, component);
  }

  public static LayoutBaseListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseListBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<LayoutBaseListBinding>inflateInternal(inflater, R.layout.layout_base_list, null, false, component);
  }

  public static LayoutBaseListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseListBinding bind(View view, Object component) {
    // The cast assumes that view was inflated from layout_base_list.
    return (LayoutBaseListBinding)bind(component, view, R.layout.layout_base_list);
  }
}

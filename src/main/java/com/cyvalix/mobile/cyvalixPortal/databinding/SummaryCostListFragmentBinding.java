/*
 * Holds typed references to the views of the summary_cost_list_fragment layout and offers static
 * ways to get an instance, either by inflating that layout or by attaching to a view already
 * inflated from it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.summary_cost_list_fragment. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the two view
 * references through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostListView;

public abstract class SummaryCostListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView fcUpdate;

  @NonNull
  public final CyvalixCostListView fclv;

  /**
   * Only a subclass can call this. Both views are stored in final fields, so they stay fixed for
   * the life of the binding.
   */
  protected SummaryCostListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView fcUpdate, CyvalixCostListView fclv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fcUpdate = fcUpdate;
    this.fclv = fclv;
  }

  @NonNull
  public static SummaryCostListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both forms behave the
    // same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryCostListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this type can only describe summary_cost_list_fragment.
    return ViewDataBinding.<SummaryCostListFragmentBinding>inflateInternal(inflater, R.layout.summary_cost_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SummaryCostListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryCostListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the returned root view has no parent and
    // receives no layout parameters from one.
    return ViewDataBinding.<SummaryCostListFragmentBinding>inflateInternal(inflater, R.layout.summary_cost_list_fragment, null, false, component);
  }

  public static SummaryCostListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryCostListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind gets this layout's id, and its result is cast to this abstract type.
    return (SummaryCostListFragmentBinding)bind(component, view, R.layout.summary_cost_list_fragment);
  }
}

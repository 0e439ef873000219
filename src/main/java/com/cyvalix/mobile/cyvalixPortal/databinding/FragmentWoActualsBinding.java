/*
 * Declares the binding for the work-order actuals layout: four final view references (tabs, pager,
 * cost container and cost view) set once by the protected constructor, plus static factories.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_wo_actuals. The bind overloads wrap a view already inflated from that layout.
 * The overloads without a component parameter pass DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.CyvalixWOCostView;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentWoActualsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout actualsTabLayout;

  @NonNull
  public final ViewPager2 actualsViewPager;

  @NonNull
  public final ConstraintLayout costViewCl;

  @NonNull
  public final CyvalixWOCostView woActualsCostView;

  protected FragmentWoActualsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout actualsTabLayout, ViewPager2 actualsViewPager, ConstraintLayout costViewCl,
      CyvalixWOCostView woActualsCostView) {
    // _localFieldCount is how many observable fields the subclass will watch;
    // FragmentWoActualsBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actualsTabLayout = actualsTabLayout;
    this.actualsViewPager = actualsViewPager;
    this.costViewCl = costViewCl;
    this.woActualsCostView = woActualsCostView;
  }

  @NonNull
  public static FragmentWoActualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWoActualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the caller must add the returned root to a parent, though root
    // still supplies layout params for it.
    return ViewDataBinding.<FragmentWoActualsBinding>inflateInternal(inflater, R.layout.fragment_wo_actuals, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWoActualsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWoActualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root with no parent layout params.
    return ViewDataBinding.<FragmentWoActualsBinding>inflateInternal(inflater, R.layout.fragment_wo_actuals, null, false, component);
  }

  public static FragmentWoActualsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWoActualsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_wo_actuals, since that layout id
    // selects which binding class is built.
    return (FragmentWoActualsBinding)bind(component, view, R.layout.fragment_wo_actuals);
  }
}

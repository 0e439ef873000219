/*
 * Declares the binding for the work-order plans layout, holding final references to a cost
 * container, tab layout, view pager and cost view, each assigned once in the protected
 * constructor. The inflate overloads all delegate to ViewDataBinding.inflateInternal with
 * R.layout.fragment_wo_plans. The bind overloads attach to a view already inflated from that
 * layout. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentWoPlansBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout costViewCl;

  @NonNull
  public final TabLayout plansTabLayout;

  @NonNull
  public final ViewPager2 plansViewPager;

  @NonNull
  public final CyvalixWOCostView woPlansCostView;

  protected FragmentWoPlansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout costViewCl, TabLayout plansTabLayout, ViewPager2 plansViewPager,
      CyvalixWOCostView woPlansCostView) {
    // The parameter order (container, tabs, pager, cost view) is the order a subclass must use
    // when passing its cast views.
    super(_bindingComponent, _root, _localFieldCount);
    this.costViewCl = costViewCl;
    this.plansTabLayout = plansTabLayout;
    this.plansViewPager = plansViewPager;
    this.woPlansCostView = woPlansCostView;
  }

  @NonNull
  public static FragmentWoPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWoPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned root is not added to root, and root only supplies
    // layout params.
    return ViewDataBinding.<FragmentWoPlansBinding>inflateInternal(inflater, R.layout.fragment_wo_plans, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWoPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWoPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root has no parent layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<FragmentWoPlansBinding>inflateInternal(inflater, R.layout.fragment_wo_plans, null, false, component);
  }

  public static FragmentWoPlansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWoPlansBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets bind build the matching binding, and the cast relies on the view
    // coming from fragment_wo_plans.
    return (FragmentWoPlansBinding)bind(component, view, R.layout.fragment_wo_plans);
  }
}

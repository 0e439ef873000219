/*
 * Gives typed, non-null access to twelve views of the layout_safety_plan_frag layout and builds
 * instances through static inflate and bind factories. The views are a custom add view, a
 * description view, a list view, a RelativeLayout, a ConstraintLayout, a plain View, a progress
 * bar, three text views, a button and an extended floating action button. The short overloads
 * forward DataBindingUtil's default component to deprecated overloads that inflate or bind
 * R.layout.layout_safety_plan_frag through ViewDataBinding. A concrete subclass finds the views
 * and passes them to the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView;
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomDescriptionView;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class LayoutSafetyPlanFragBinding extends ViewDataBinding {
  @NonNull
  public final CustomAddView addSafetyPlanViews;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ExtendedFloatingActionButton createFloat;

  @NonNull
  public final CustomDescriptionView customDescriptionViews;

  @NonNull
  public final CyvalixBaseListView cyvalixBaseListViews;

  /**
   * Typed as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View dataSeperator;

  @NonNull
  public final RelativeLayout hazardList;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout noListLayout;

  @NonNull
  public final ProgressBar pbSafetyPlan;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSubTitle1;

  /**
   * Parameters run in alphabetical order of the field names rather than layout order. Several
   * share a type, such as the three TextViews, so a caller that swaps two still compiles but fills
   * the wrong fields.
   */
  protected LayoutSafetyPlanFragBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomAddView addSafetyPlanViews, Button btnAdd, ExtendedFloatingActionButton createFloat, CustomDescriptionView customDescriptionViews, CyvalixBaseListView cyvalixBaseListViews, View dataSeperator, RelativeLayout hazardList, TextView headerTitle, ConstraintLayout noListLayout, ProgressBar pbSafetyPlan, TextView tvMsg, TextView tvSubTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSafetyPlanViews = addSafetyPlanViews;
    this.btnAdd = btnAdd;
    this.createFloat = createFloat;
    this.customDescriptionViews = customDescriptionViews;
    this.cyvalixBaseListViews = cyvalixBaseListViews;
    this.dataSeperator = dataSeperator;
    this.hazardList = hazardList;
    this.headerTitle = headerTitle;
    this.noListLayout = noListLayout;
    this.pbSafetyPlan = pbSafetyPlan;
    this.tvMsg = tvMsg;
    this.tvSubTitle1 = tvSubTitle1;
  }

  @NonNull
  public static LayoutSafetyPlanFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSafetyPlanFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is attached to root; with false, only root's layout
    // parameters are borrowed.
    return ViewDataBinding.<LayoutSafetyPlanFragBinding>inflateInternal(inflater, R.layout.layout_safety_plan_frag, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSafetyPlanFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSafetyPlanFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutSafetyPlanFragBinding>inflateInternal(inflater, R.layout.layout_safety_plan_frag, null, false, component);
  }

  public static LayoutSafetyPlanFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSafetyPlanFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a layout_safety_plan_frag tree.
    return (LayoutSafetyPlanFragBinding)bind(component, view, R.layout.layout_safety_plan_frag);
  }
}

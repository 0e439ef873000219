/*
 * Gives typed, non-null access to fourteen views of the layout_precaution_fragment layout and
 * builds instances through static inflate and bind factories. The views are a toolbar, four text
 * views, an image view, a plain View, a RelativeLayout, a description view, a list view, a
 * ConstraintLayout, a progress bar, a button and an extended floating action button. The short
 * factory overloads forward DataBindingUtil's default component to deprecated overloads that ask
 * ViewDataBinding to inflate or bind R.layout.layout_precaution_fragment. The concrete subclass
 * locates the views and hands them in through the protected constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomDescriptionView;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class LayoutPrecautionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ExtendedFloatingActionButton createFloat;

  @NonNull
  public final CustomDescriptionView customDescriptionViews;

  @NonNull
  public final CyvalixBaseListView cyvalixBaseListViews;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dataSeperator;

  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final RelativeLayout hazardList;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout noListLayout;

  @NonNull
  public final ProgressBar pbSafetyPlan;

  @NonNull
  public final Toolbar pickListToolbar;

  @NonNull
  public final TextView spTitles;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSubTitle1;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout, so
   * a caller must match this order. Swapping two parameters of the same type, such as two
   * TextViews, would still compile and bind the wrong views.
   */
  protected LayoutPrecautionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAdd, ExtendedFloatingActionButton createFloat, CustomDescriptionView customDescriptionViews, CyvalixBaseListView cyvalixBaseListViews, View dataSeperator, ImageView goBackBtn, RelativeLayout hazardList, TextView headerTitle, ConstraintLayout noListLayout, ProgressBar pbSafetyPlan, Toolbar pickListToolbar, TextView spTitles, TextView tvMsg, TextView tvSubTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.createFloat = createFloat;
    this.customDescriptionViews = customDescriptionViews;
    this.cyvalixBaseListViews = cyvalixBaseListViews;
    this.dataSeperator = dataSeperator;
    this.goBackBtn = goBackBtn;
    this.hazardList = hazardList;
    this.headerTitle = headerTitle;
    this.noListLayout = noListLayout;
    this.pbSafetyPlan = pbSafetyPlan;
    this.pickListToolbar = pickListToolbar;
    this.spTitles = spTitles;
    this.tvMsg = tvMsg;
    this.tvSubTitle1 = tvSubTitle1;
  }

  @NonNull
  public static LayoutPrecautionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrecautionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is also added to root; with false, root is used
    // only for layout parameters.
    return ViewDataBinding.<LayoutPrecautionFragmentBinding>inflateInternal(inflater, R.layout.layout_precaution_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrecautionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrecautionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrecautionFragmentBinding>inflateInternal(inflater, R.layout.layout_precaution_fragment, null, false, component);
  }

  public static LayoutPrecautionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrecautionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout_precaution_fragment tree.
    return (LayoutPrecautionFragmentBinding)bind(component, view, R.layout.layout_precaution_fragment);
  }
}

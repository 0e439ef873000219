/*
 * Exposes the toolbar, title text, tab layout and ViewPager2 of the inspection_summary layout as
 * final fields of a ViewDataBinding. Callers inflate the layout with one of the inflate overloads,
 * or wrap a view already inflated from it with bind. The undeprecated forms pass DataBindingUtil's
 * default component to the deprecated ones, which do the work.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.tabs.TabLayout;

public abstract class InspectionSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout inspectionTabLayout;

  @NonNull
  public final TextView inspectionTitle;

  @NonNull
  public final ViewPager2 inspectionvp;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass looks up each view and passes it here. The fields are final, so they stay fixed
   * for the life of the binding.
   */
  protected InspectionSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout inspectionTabLayout, TextView inspectionTitle, ViewPager2 inspectionvp, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inspectionTabLayout = inspectionTabLayout;
    this.inspectionTitle = inspectionTitle;
    this.inspectionvp = inspectionvp;
    this.toolbar = toolbar;
  }

  @NonNull
  public static InspectionSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InspectionSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates inspection_summary. If attachToRoot is true the tree is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<InspectionSummaryBinding>inflateInternal(inflater, R.layout.inspection_summary, root, attachToRoot, component);
  }

  @NonNull
  public static InspectionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InspectionSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view comes back detached.
    return ViewDataBinding.<InspectionSummaryBinding>inflateInternal(inflater, R.layout.inspection_summary, null, false, component);
  }

  public static InspectionSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for a view of the inspection_summary layout, and
    // the cast narrows it to this type.
    return (InspectionSummaryBinding)bind(component, view, R.layout.inspection_summary);
  }
}

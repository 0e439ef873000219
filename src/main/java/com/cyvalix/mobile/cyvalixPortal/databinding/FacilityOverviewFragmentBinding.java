/*
 * Gives typed access to facility_overview_fragment, whose one named child, a FacilitySummaryView,
 * is kept in a final field set by the protected constructor. The inflate overloads create the tree
 * from the layout resource, and the bind overloads wrap a tree that already exists. Any overload
 * lacking a component argument takes DataBindingUtil's default component and defers to a
 * deprecated overload that calls ViewDataBinding.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySummaryView;

public abstract class FacilityOverviewFragmentBinding extends ViewDataBinding {
  /**
   * Marked non-null, so the layout is expected to hold a view with the matching id. This class
   * only stores the reference and sets no data on it.
   */
  @NonNull
  public final FacilitySummaryView facilitySummaryView;

  protected FacilityOverviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FacilitySummaryView facilitySummaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facilitySummaryView = facilitySummaryView;
  }

  @NonNull
  public static FacilityOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilityOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; otherwise root only lends layout
    // parameters.
    return ViewDataBinding.<FacilityOverviewFragmentBinding>inflateInternal(inflater, R.layout.facility_overview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FacilityOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilityOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FacilityOverviewFragmentBinding>inflateInternal(inflater, R.layout.facility_overview_fragment, null, false, component);
  }

  public static FacilityOverviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FacilityOverviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FacilityOverviewFragmentBinding)bind(component, view, R.layout.facility_overview_fragment);
  }
}

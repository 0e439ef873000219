/*
 * Gives typed access to the facility_slots_fragment layout and its FacilitySlotView child. Each
 * inflate overload funnels into inflateInternal with that layout id. Each bind overload wraps a
 * view already inflated from that layout. The one-argument forms fill in DataBindingUtil's default
 * binding component.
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
import com.cyvalix.mobile.cyvalixPortal.customViews.facility.FacilitySlotView;

public abstract class FacilitySlotsFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view the concrete binding found.
   */
  @NonNull
  public final FacilitySlotView facilitySlotView;

  protected FacilitySlotsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FacilitySlotView facilitySlotView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facilitySlotView = facilitySlotView;
  }

  @NonNull
  public static FacilitySlotsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilitySlotsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null parent, the inflated tree is added to that parent;
    // otherwise the parent only supplies layout parameters.
    return ViewDataBinding.<FacilitySlotsFragmentBinding>inflateInternal(inflater, R.layout.facility_slots_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FacilitySlotsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilitySlotsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the root view gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<FacilitySlotsFragmentBinding>inflateInternal(inflater, R.layout.facility_slots_fragment, null, false, component);
  }

  public static FacilitySlotsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FacilitySlotsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of facility_slots_fragment, so the binding built for
    // it is of this type.
    return (FacilitySlotsFragmentBinding)bind(component, view, R.layout.facility_slots_fragment);
  }
}

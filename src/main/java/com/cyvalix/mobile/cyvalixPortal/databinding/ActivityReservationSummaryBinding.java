/*
 * Declares the typed view fields for the reservation-summary layout: a ReservationSummaryView and
 * a Toolbar. The static inflate overloads create the layout from
 * R.layout.activity_reservation_summary, and the bind overloads wrap a view already inflated from
 * it. The overloads without a component pass DataBindingUtil's default component. The concrete
 * subclass supplies the two views through the protected constructor, and the fields stay fixed
 * after that.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation.ReservationSummaryView;

public abstract class ActivityReservationSummaryBinding extends ViewDataBinding {
  /**
   * A custom view from the reservation package, so the layout must contain that class for the
   * subclass's cast to succeed.
   */
  @NonNull
  public final ReservationSummaryView reservationSummaryView;

  @NonNull
  public final Toolbar toolBar;

  protected ActivityReservationSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, ReservationSummaryView reservationSummaryView, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reservationSummaryView = reservationSummaryView;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityReservationSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReservationSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReservationSummaryBinding>inflateInternal(inflater, R.layout.activity_reservation_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReservationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReservationSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false for attach, so the returned root is not placed in any view group.
    return ViewDataBinding.<ActivityReservationSummaryBinding>inflateInternal(inflater, R.layout.activity_reservation_summary, null, false, component);
  }

  public static ActivityReservationSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReservationSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library to bind view as this layout and casts the result.
    return (ActivityReservationSummaryBinding)bind(component, view, R.layout.activity_reservation_summary);
  }
}

/*
 * Gives non-null typed access to four views of the booking_summary_fragment layout: a booking
 * summary view, two LinearLayout containers and the cancel button. The protected constructor
 * stores them once. Static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind overloads wrap an existing view through
 * ViewDataBinding.bind. The versions without a component pass DataBindingUtil's default component
 * to the deprecated ones.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.booking.BookingSummaryView;

public abstract class BookingSummaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BookingSummaryView bookingSummaryView;

  @NonNull
  public final LinearLayout btnLLCancel;

  @NonNull
  public final Button cancelBookingBtn;

  @NonNull
  public final LinearLayout extraBtnLayout;

  /**
   * The subclass must pass the views in this parameter order; cancelBookingBtn sits third even
   * though its mapped slot is 4.
   */
  protected BookingSummaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, BookingSummaryView bookingSummaryView, LinearLayout btnLLCancel, Button cancelBookingBtn, LinearLayout extraBtnLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingSummaryView = bookingSummaryView;
    this.btnLLCancel = btnLLCancel;
    this.cancelBookingBtn = cancelBookingBtn;
    this.extraBtnLayout = extraBtnLayout;
  }

  /**
   * With attachToRoot true the layout joins root; otherwise root only provides layout parameters.
   */
  @NonNull
  public static BookingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookingSummaryFragmentBinding>inflateInternal(inflater, R.layout.booking_summary_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BookingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and no attach: the caller places the returned root.
   */
  @Deprecated
  @NonNull
  public static BookingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BookingSummaryFragmentBinding>inflateInternal(inflater, R.layout.booking_summary_fragment, null, false, component);
  }

  public static BookingSummaryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookingSummaryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from booking_summary_fragment.
    return (BookingSummaryFragmentBinding)bind(component, view, R.layout.booking_summary_fragment);
  }
}

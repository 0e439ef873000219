/*
 * Gives typed access to the views of fragment_reserve_items (two Buttons and a
 * CyvalixBaseListView) and provides the static inflate and bind factories for that layout. The
 * factories without a component argument forward DataBindingUtil's default component to the
 * deprecated overloads. Those overloads call ViewDataBinding helpers with
 * R.layout.fragment_reserve_items. The three view fields are final and set only by the
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView;

public abstract class FragmentReserveItemsBinding extends ViewDataBinding {
  /**
   * Both buttons have the Button type, so only the field name tells cancel apart from reserve.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button reserve;

  @NonNull
  public final CyvalixBaseListView unreservedListView;

  /**
   * Order matters: cancel, then reserve, then the list view. Swapping the two Button arguments
   * still compiles but exchanges the buttons.
   */
  protected FragmentReserveItemsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel, Button reserve, CyvalixBaseListView unreservedListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.reserve = reserve;
    this.unreservedListView = unreservedListView;
  }

  @NonNull
  public static FragmentReserveItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates into an optional parent, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReserveItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReserveItemsBinding>inflateInternal(inflater, R.layout.fragment_reserve_items, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReserveItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReserveItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent, not attached.
    return ViewDataBinding.<FragmentReserveItemsBinding>inflateInternal(inflater, R.layout.fragment_reserve_items, null, false, component);
  }

  public static FragmentReserveItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReserveItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result for a view inflated from fragment_reserve_items.
    return (FragmentReserveItemsBinding)bind(component, view, R.layout.fragment_reserve_items);
  }
}

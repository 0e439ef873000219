/*
 * Wraps the offline_summary_fragment_layout in a binding with a single public field, a
 * LinearLayout. Static inflate and bind overloads create the binding, and those without a
 * component use DataBindingUtil's default one. All of them end in ViewDataBinding calls that pass
 * R.layout.offline_summary_fragment_layout. The field is final and is set only in the constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class OfflineSummaryFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parentOverviewLayout;

  /**
   * The one view a subclass supplies becomes the parentOverviewLayout field.
   */
  protected OfflineSummaryFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout parentOverviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentOverviewLayout = parentOverviewLayout;
  }

  @NonNull
  public static OfflineSummaryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineSummaryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must place the returned root itself.
    return ViewDataBinding.<OfflineSummaryFragmentLayoutBinding>inflateInternal(inflater, R.layout.offline_summary_fragment_layout, null, false, component);
  }

  @NonNull
  public static OfflineSummaryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineSummaryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfflineSummaryFragmentLayoutBinding>inflateInternal(inflater, R.layout.offline_summary_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineSummaryFragmentLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component; view must be this layout's root for the cast in the
    // two-argument bind to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineSummaryFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OfflineSummaryFragmentLayoutBinding)bind(component, view, R.layout.offline_summary_fragment_layout);
  }
}

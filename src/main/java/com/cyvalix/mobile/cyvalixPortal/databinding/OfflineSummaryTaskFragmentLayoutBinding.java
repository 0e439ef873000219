/*
 * Declares the typed handle for the offline summary task layout, exposing its parentTaskLayout
 * view as a public final field, and supplies static entry points that create it. The inflate
 * overloads all lead to inflateInternal with the same layout resource and use the default binding
 * component when none is given. The bind overloads wrap a view that is already inflated. A
 * subclass does the concrete construction and fills the field through the protected constructor.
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

public abstract class OfflineSummaryTaskFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parentTaskLayout;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; it is passed unchanged
   * to ViewDataBinding.
   */
  protected OfflineSummaryTaskFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout parentTaskLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentTaskLayout = parentTaskLayout;
  }

  @NonNull
  public static OfflineSummaryTaskFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OfflineSummaryTaskFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<OfflineSummaryTaskFragmentLayoutBinding>inflateInternal(inflater, R.layout.offline_summary_task_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineSummaryTaskFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OfflineSummaryTaskFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view is returned unattached.
    return ViewDataBinding.<OfflineSummaryTaskFragmentLayoutBinding>inflateInternal(inflater, R.layout.offline_summary_task_fragment_layout, null, false, component);
  }

  public static OfflineSummaryTaskFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfflineSummaryTaskFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from this layout resource.
    return (OfflineSummaryTaskFragmentLayoutBinding)bind(component, view, R.layout.offline_summary_task_fragment_layout);
  }
}

/*
 * Declares the typed handle for the summary activity tab layout, whose one exposed view is a
 * CyvalixActivitiesView field named wrActivities. Callers create it with the inflate overloads,
 * which inflate that layout resource through inflateInternal, or wrap an existing view with bind.
 * Overloads that lack a component use the default one. A subclass supplies the concrete view to
 * the protected constructor, which stores it once.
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
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixActivities.CyvalixActivitiesView;

public abstract class SummaryActivitytabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixActivitiesView wrActivities;

  /**
   * The local field count passes straight to ViewDataBinding; the view is kept in the final field.
   */
  protected SummaryActivitytabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixActivitiesView wrActivities) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wrActivities = wrActivities;
  }

  @NonNull
  public static SummaryActivitytabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryActivitytabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root becomes the parent of the new view or only lends layout
    // parameters.
    return ViewDataBinding.<SummaryActivitytabFragmentBinding>inflateInternal(inflater, R.layout.summary_activitytab_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SummaryActivitytabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryActivitytabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return ViewDataBinding.<SummaryActivitytabFragmentBinding>inflateInternal(inflater, R.layout.summary_activitytab_fragment, null, false, component);
  }

  public static SummaryActivitytabFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummaryActivitytabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to this layout.
    return (SummaryActivitytabFragmentBinding)bind(component, view, R.layout.summary_activitytab_fragment);
  }
}

/*
 * Exposes the toolbar, template title text, tab layout and ViewPager2 of the
 * inspection_template_summary layout as final fields of a ViewDataBinding. Instances come from the
 * inflate overloads, which all end in inflateInternal with this layout id, or from bind on a view
 * already inflated from that layout. The forms without a component argument are the undeprecated
 * entry points and supply DataBindingUtil's default component.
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

public abstract class InspectionTemplateSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView inspectionTemplateTitle;

  @NonNull
  public final TabLayout inspectionTpTabLayout;

  @NonNull
  public final ViewPager2 inspectionTpvp;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only the subclass calls this, after it has located each view. _localFieldCount is handed to
   * ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected InspectionTemplateSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView inspectionTemplateTitle, TabLayout inspectionTpTabLayout, ViewPager2 inspectionTpvp, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inspectionTemplateTitle = inspectionTemplateTitle;
    this.inspectionTpTabLayout = inspectionTpTabLayout;
    this.inspectionTpvp = inspectionTpvp;
    this.toolbar = toolbar;
  }

  @NonNull
  public static InspectionTemplateSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which may be null if none
    // has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InspectionTemplateSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InspectionTemplateSummaryBinding>inflateInternal(inflater, R.layout.inspection_template_summary, root, attachToRoot, component);
  }

  @NonNull
  public static InspectionTemplateSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InspectionTemplateSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<InspectionTemplateSummaryBinding>inflateInternal(inflater, R.layout.inspection_template_summary, null, false, component);
  }

  public static InspectionTemplateSummaryBinding bind(@NonNull View view) {
    // Wraps a view inflated from inspection_template_summary, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionTemplateSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (InspectionTemplateSummaryBinding)bind(component, view, R.layout.inspection_template_summary);
  }
}

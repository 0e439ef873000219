/*
 * Abstract binding for the announcement_activity_summary layout that exposes three view
 * references: a FrameLayout, a TextView and a Toolbar. The constructor stores them as the subclass
 * hands them in. The static inflate and bind overloads fill in DataBindingUtil's default component
 * when none is given. They then call the base class with R.layout.announcement_activity_summary.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class AnnouncementActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView fsavTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view parameters are positional, so their order must match the subclass's casts for
   * frameContainer, fsavTitle and toolbar.
   */
  protected AnnouncementActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameContainer, TextView fsavTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.fsavTitle = fsavTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AnnouncementActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnnouncementActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates announcement_activity_summary through the base class and attaches to root only when
    // attachToRoot is true.
    return ViewDataBinding.<AnnouncementActivitySummaryBinding>inflateInternal(inflater, R.layout.announcement_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static AnnouncementActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnnouncementActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent yet.
    return ViewDataBinding.<AnnouncementActivitySummaryBinding>inflateInternal(inflater, R.layout.announcement_activity_summary, null, false, component);
  }

  public static AnnouncementActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnnouncementActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result, which is looked up by this layout's id for the given view.
    return (AnnouncementActivitySummaryBinding)bind(component, view, R.layout.announcement_activity_summary);
  }
}

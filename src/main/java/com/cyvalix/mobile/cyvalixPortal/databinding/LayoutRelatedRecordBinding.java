/*
 * Declares the binding for the related-record layout: a RecyclerView list, progress bar,
 * SearchView, app bar, toolbar and message TextView, each stored once as a final field by the
 * protected constructor. The inflate overloads inflate R.layout.layout_related_record through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from that
 * layout. Overloads that omit the component use DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class LayoutRelatedRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewRr;

  @NonNull
  public final ProgressBar rrProgressbar;

  @NonNull
  public final SearchView searchViewRr;

  @NonNull
  public final AppBarLayout tabanimAppbar;

  @NonNull
  public final Toolbar tabanimToolbar;

  @NonNull
  public final TextView tvMessage;

  protected LayoutRelatedRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerviewRr, ProgressBar rrProgressbar, SearchView searchViewRr,
      AppBarLayout tabanimAppbar, Toolbar tabanimToolbar, TextView tvMessage) {
    // The binding component, root and local field count go to ViewDataBinding before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewRr = recyclerviewRr;
    this.rrProgressbar = rrProgressbar;
    this.searchViewRr = searchViewRr;
    this.tabanimAppbar = tabanimAppbar;
    this.tabanimToolbar = tabanimToolbar;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static LayoutRelatedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRelatedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller must add the returned root, and root only supplies layout
    // params.
    return ViewDataBinding.<LayoutRelatedRecordBinding>inflateInternal(inflater, R.layout.layout_related_record, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRelatedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRelatedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root that has no parent layout
    // params.
    return ViewDataBinding.<LayoutRelatedRecordBinding>inflateInternal(inflater, R.layout.layout_related_record, null, false, component);
  }

  public static LayoutRelatedRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRelatedRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is valid only when the view came from layout_related_record, whose layout id decides
    // the binding built.
    return (LayoutRelatedRecordBinding)bind(component, view, R.layout.layout_related_record);
  }
}

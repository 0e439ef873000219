/*
 * Holds typed, non-null references to the eleven views with ids in news_activity_summary: a
 * toolbar, six text views, a comment view, a linear container, a RecyclerView and a progress bar.
 * The static inflate overloads either take a component or fill in
 * DataBindingUtil.getDefaultComponent(), then call ViewDataBinding.inflateInternal with
 * R.layout.news_activity_summary; bind wraps an already inflated view. A subclass passes the views
 * through the protected constructor in the order of its parameters, which is alphabetical by field
 * name rather than layout order.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView;

public abstract class NewsActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final CyvalixCommentView commentView;

  @NonNull
  public final TextView fsnivAnnouncerName;

  @NonNull
  public final LinearLayout fsnivLinear;

  @NonNull
  public final TextView fsnivNewsAvatar;

  @NonNull
  public final TextView fsnivNewsDate;

  @NonNull
  public final TextView fsnivNewsSubject;

  @NonNull
  public final TextView fsnivNewsTitle;

  @NonNull
  public final ProgressBar fsnivPb;

  @NonNull
  public final RecyclerView fsnivRvNews;

  @NonNull
  public final TextView fsnivTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes eleven views after the three base arguments. Swapping two arguments of the same type,
   * such as any of the six TextViews, would still compile and would bind the wrong view to a
   * field.
   */
  protected NewsActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, CyvalixCommentView commentView, TextView fsnivAnnouncerName, LinearLayout fsnivLinear, TextView fsnivNewsAvatar, TextView fsnivNewsDate, TextView fsnivNewsSubject, TextView fsnivNewsTitle, ProgressBar fsnivPb, RecyclerView fsnivRvNews, TextView fsnivTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentView = commentView;
    this.fsnivAnnouncerName = fsnivAnnouncerName;
    this.fsnivLinear = fsnivLinear;
    this.fsnivNewsAvatar = fsnivNewsAvatar;
    this.fsnivNewsDate = fsnivNewsDate;
    this.fsnivNewsSubject = fsnivNewsSubject;
    this.fsnivNewsTitle = fsnivNewsTitle;
    this.fsnivPb = fsnivPb;
    this.fsnivRvNews = fsnivRvNews;
    this.fsnivTitle = fsnivTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static NewsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is handed on unchanged; the non-deprecated overload passes the default component
    // here.
    return ViewDataBinding.<NewsActivitySummaryBinding>inflateInternal(inflater, R.layout.news_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static NewsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsActivitySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NewsActivitySummaryBinding>inflateInternal(inflater, R.layout.news_activity_summary, null, false, component);
  }

  public static NewsActivitySummaryBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from news_activity_summary for the cast below
    // to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewsActivitySummaryBinding)bind(component, view, R.layout.news_activity_summary);
  }
}

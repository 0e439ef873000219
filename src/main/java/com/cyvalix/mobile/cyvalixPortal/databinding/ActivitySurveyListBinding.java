/*
 * Holds the survey list layout's FrameLayout container and toolbar as public fields. Every inflate
 * overload ends in inflateInternal with R.layout.activity_survey_list, and bind attaches to a tree
 * that was inflated elsewhere. The overloads without a component argument supply DataBindingUtil's
 * default one. The concrete subclass resolves the two views and passes them to the protected
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class ActivitySurveyListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSurveyList;

  @NonNull
  public final Toolbar toolbarSurvey;

  /**
   * flSurveyList precedes toolbarSurvey by alphabetical order, though the toolbar has the lower
   * slot (1 versus 2).
   */
  protected ActivitySurveyListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flSurveyList, Toolbar toolbarSurvey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSurveyList = flSurveyList;
    this.toolbarSurvey = toolbarSurvey;
  }

  @NonNull
  public static ActivitySurveyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySurveyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySurveyListBinding>inflateInternal(inflater, R.layout.activity_survey_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySurveyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySurveyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivitySurveyListBinding>inflateInternal(inflater, R.layout.activity_survey_list, null, false, component);
  }

  public static ActivitySurveyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySurveyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding tied to activity_survey_list on this view; the cast relies
    // on that layout.
    return (ActivitySurveyListBinding)bind(component, view, R.layout.activity_survey_list);
  }
}

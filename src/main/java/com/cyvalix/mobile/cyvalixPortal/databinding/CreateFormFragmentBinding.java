/*
 * Gives typed access to the create_form_fragment layout, whose one named child, a CreateFormView,
 * is published as a final field filled once by the constructor. The inflate overloads build the
 * tree from the layout resource, and the bind overloads wrap a tree inflated elsewhere. Those
 * without a component argument supply DataBindingUtil's default component and forward to the
 * deprecated ones, which do the work through ViewDataBinding.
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
import com.cyvalix.mobile.cyvalixPortal.formactivity.ui.CreateFormView;

public abstract class CreateFormFragmentBinding extends ViewDataBinding {
  /**
   * Set by the subclass from slot 1 of its bindings array. It is marked non-null, so the layout is
   * expected to contain a view with id createFormView.
   */
  @NonNull
  public final CreateFormView createFormView;

  protected CreateFormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CreateFormView createFormView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createFormView = createFormView;
  }

  @NonNull
  public static CreateFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateFormFragmentBinding>inflateInternal(inflater, R.layout.create_form_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CreateFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that has no layout
    // parameters from a parent.
    return ViewDataBinding.<CreateFormFragmentBinding>inflateInternal(inflater, R.layout.create_form_fragment, null, false, component);
  }

  public static CreateFormFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateFormFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateFormFragmentBinding)bind(component, view, R.layout.create_form_fragment);
  }
}

/*
 * Declares the typed handle for the org switch dialog layout, giving callers direct fields for a
 * cancel image, a refresh image, a done button, a progress bar and a recycler view. Static inflate
 * overloads build it from the dialog's layout resource through inflateInternal and can attach it
 * to a parent. The bind overloads wrap a view that already exists. Overloads without a component
 * pass the default binding component, and a subclass fills every field once through the protected
 * constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class OrgSwitchDialogBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so it refers to the same view for
   * the binding's lifetime.
   */
  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final Button done;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final ProgressBar pbOrg;

  @NonNull
  public final RecyclerView rvOrg;

  protected OrgSwitchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView dialogCancel, Button done, ImageView imgRefresh, ProgressBar pbOrg, RecyclerView rvOrg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCancel = dialogCancel;
    this.done = done;
    this.imgRefresh = imgRefresh;
    this.pbOrg = pbOrg;
    this.rvOrg = rvOrg;
  }

  @NonNull
  public static OrgSwitchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrgSwitchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<OrgSwitchDialogBinding>inflateInternal(inflater, R.layout.org_switch_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OrgSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrgSwitchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<OrgSwitchDialogBinding>inflateInternal(inflater, R.layout.org_switch_dialog, null, false, component);
  }

  public static OrgSwitchDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrgSwitchDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this dialog layout.
    return (OrgSwitchDialogBinding)bind(component, view, R.layout.org_switch_dialog);
  }
}

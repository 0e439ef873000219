/*
 * Declares the typed binding for fragment_item_list_holder and exposes twelve views. They include
 * a toolbar, a title, a card, a back image, create and scan buttons with their labels, an extended
 * floating button, and error and progress views. The static inflate methods create the layout
 * through ViewDataBinding.inflateInternal, and bind wraps a root that is already inflated; both
 * use DataBindingUtil's default component unless one is given. The concrete subclass resolves
 * every view before passing it to the protected constructor, so each final field is set once.
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentItemListHolderBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardModuleViewName;

  /**
   * Unlike exFloatCreate and exFloatScan below, this is an ExtendedFloatingActionButton, so it can
   * show a text label beside its icon.
   */
  @NonNull
  public final ExtendedFloatingActionButton createModuleData;

  @NonNull
  public final FloatingActionButton exFloatCreate;

  @NonNull
  public final FloatingActionButton exFloatScan;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvViewDisplayName;

  /**
   * Five TextView parameters (title, tvCreate, tvError, tvScan, tvViewDisplayName) share a type,
   * and so do the two FloatingActionButtons. Only argument position keeps them apart, so a swap
   * compiles but binds the wrong view.
   */
  protected FragmentItemListHolderBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardModuleViewName, ExtendedFloatingActionButton createModuleData, FloatingActionButton exFloatCreate, FloatingActionButton exFloatScan, ImageView imgBackBtn, ProgressBar progressBar, TextView title, Toolbar toolbar, TextView tvCreate, TextView tvError, TextView tvScan, TextView tvViewDisplayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardModuleViewName = cardModuleViewName;
    this.createModuleData = createModuleData;
    this.exFloatCreate = exFloatCreate;
    this.exFloatScan = exFloatScan;
    this.imgBackBtn = imgBackBtn;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.tvCreate = tvCreate;
    this.tvError = tvError;
    this.tvScan = tvScan;
    this.tvViewDisplayName = tvViewDisplayName;
  }

  @NonNull
  public static FragmentItemListHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemListHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListHolderBinding>inflateInternal(inflater, R.layout.fragment_item_list_holder, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which leaves the caller to attach the root.
   */
  @NonNull
  public static FragmentItemListHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemListHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListHolderBinding>inflateInternal(inflater, R.layout.fragment_item_list_holder, null, false, component);
  }

  public static FragmentItemListHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; bind(view) above supplies the default one.
   */
  @Deprecated
  public static FragmentItemListHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentItemListHolderBinding)bind(component, view, R.layout.fragment_item_list_holder);
  }
}

/*
 * Holds typed references to the views of the sites_bottom_sheet_dialog layout. Callers obtain an
 * instance through the static factories: inflate builds the tree from
 * R.layout.sites_bottom_sheet_dialog through ViewDataBinding.inflateInternal, and bind wraps a
 * tree already inflated from that layout. The subclass resolves each view and passes it to the
 * protected constructor, which stores it in a final field. Overloads without a component argument
 * delegate with DataBindingUtil.getDefaultComponent().
 */
package com.cyvalix.mobile.cyvalixPortal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

public abstract class SitesBottomSheetDialogBinding extends ViewDataBinding {
  /**
   * bottomSheetList is the root of the layout; the subclass fills it from slot 0 of the mapped
   * views.
   */
  @NonNull
  public final ConstraintLayout bottomSheetList;

  /**
   * Field names are the camel-case forms of the layout ids; for example, R.id.dialog_cancel
   * becomes dialogCancel and R.id.search_view becomes searchView.
   */
  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button done;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llNoSitesPlaceholder;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final ProgressBar pbSites;

  @NonNull
  public final RecyclerView rvRecentSearch;

  @NonNull
  public final RecyclerView rvSiteList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvRecentSearchClear;

  @NonNull
  public final TextView tvRecentSearchTitle;

  @NonNull
  public final TextView tvSitesList;

  /**
   * _localFieldCount sets how many observable objects the base class tracks, and the subclass
   * passes 0. The view arguments are stored without checks, so they must match the field order
   * exactly.
   */
  protected SitesBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomSheetList, ImageView dialogCancel,
      TextView dialogTitle, Button done, ImageView imgRefresh, LinearLayout llBottomLayout,
      LinearLayout llNoSitesPlaceholder, LinearLayout llTopLayout, ProgressBar pbSites,
      RecyclerView rvRecentSearch, RecyclerView rvSiteList, SearchView searchView,
      TextView tvRecentSearchClear, TextView tvRecentSearchTitle, TextView tvSitesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetList = bottomSheetList;
    this.dialogCancel = dialogCancel;
    this.dialogTitle = dialogTitle;
    this.done = done;
    this.imgRefresh = imgRefresh;
    this.llBottomLayout = llBottomLayout;
    this.llNoSitesPlaceholder = llNoSitesPlaceholder;
    this.llTopLayout = llTopLayout;
    this.pbSites = pbSites;
    this.rvRecentSearch = rvRecentSearch;
    this.rvSiteList = rvSiteList;
    this.searchView = searchView;
    this.tvRecentSearchClear = tvRecentSearchClear;
    this.tvRecentSearchTitle = tvRecentSearchTitle;
    this.tvSitesList = tvSitesList;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new tree is added to root
   * or only uses root for layout params.
   */
  @NonNull
  public static SitesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SitesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for the new tree,
    // typed as this class.
    return ViewDataBinding.<SitesBottomSheetDialogBinding>inflateInternal(inflater, R.layout.sites_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SitesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SitesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, which the caller adds to a container itself.
    return ViewDataBinding.<SitesBottomSheetDialogBinding>inflateInternal(inflater, R.layout.sites_bottom_sheet_dialog, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static SitesBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SitesBottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a sites_bottom_sheet_dialog tree.
    return (SitesBottomSheetDialogBinding)bind(component, view, R.layout.sites_bottom_sheet_dialog);
  }
}

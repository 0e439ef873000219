/*
 * Sets the three injected fields of a WOOverViewFragment: the permission-result observer it
 * inherits from BaseSummaryFragment, a ModuleListViewModel stored as multiAssetListViewModel, and
 * a LifeCycleResultObserver. injectMembers takes one value from each provider and hands it to a
 * static setter. The inherited field goes through BaseSummaryFragment_MembersInjector's setter, so
 * the assignment for the base-class field lives in one place.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.fragments;

import com.cyvalix.mobile.cyvalixCore.location.PermissionResultObserver;
import com.cyvalix.mobile.cyvalixPortal.summary.base.BaseSummaryFragment_MembersInjector;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WOOverViewFragment_MembersInjector implements MembersInjector<WOOverViewFragment> {
  private final Provider<PermissionResultObserver> permissionResultObserverProvider;

  private final Provider<ModuleListViewModel> multiAssetListViewModelProvider;

  private final Provider<LifeCycleResultObserver> observerProvider;

  public WOOverViewFragment_MembersInjector(
      Provider<PermissionResultObserver> permissionResultObserverProvider,
      Provider<ModuleListViewModel> multiAssetListViewModelProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    this.permissionResultObserverProvider = permissionResultObserverProvider;
    this.multiAssetListViewModelProvider = multiAssetListViewModelProvider;
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<WOOverViewFragment> create(
      Provider<PermissionResultObserver> permissionResultObserverProvider,
      Provider<ModuleListViewModel> multiAssetListViewModelProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    return new WOOverViewFragment_MembersInjector(permissionResultObserverProvider, multiAssetListViewModelProvider, observerProvider);
  }

  @Override
  public void injectMembers(WOOverViewFragment instance) {
    // The inherited field is set before the subclass's own fields, so superclass members are in
    // place first.
    BaseSummaryFragment_MembersInjector.injectPermissionResultObserver(instance, permissionResultObserverProvider.get());
    injectMultiAssetListViewModel(instance, multiAssetListViewModelProvider.get());
    injectObserver(instance, observerProvider.get());
  }

  /**
   * The field is named multiAssetListViewModel but is typed ModuleListViewModel; the value is
   * stored as given, with no null check.
   */
  public static void injectMultiAssetListViewModel(WOOverViewFragment instance,
      ModuleListViewModel multiAssetListViewModel) {
    instance.multiAssetListViewModel = multiAssetListViewModel;
  }

  /**
   * Assigns directly, so a null from the provider leaves the field null.
   */
  public static void injectObserver(WOOverViewFragment instance, LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}

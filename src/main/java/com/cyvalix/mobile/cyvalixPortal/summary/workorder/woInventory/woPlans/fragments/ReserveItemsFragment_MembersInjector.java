/*
 * Dagger member injector for ReserveItemsFragment. create wraps a provider, and injectMembers
 * takes one value from it per call and passes it to the static setter, which other generated code
 * can also call directly.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.fragments;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets moduleListModel on a ReserveItemsFragment from the provider.
 */
public final class ReserveItemsFragment_MembersInjector implements MembersInjector<ReserveItemsFragment> {
  private final Provider<ModuleListViewModel> moduleListModelProvider;

  public ReserveItemsFragment_MembersInjector(Provider<ModuleListViewModel> moduleListModelProvider) {
    this.moduleListModelProvider = moduleListModelProvider;
  }

  public static MembersInjector<ReserveItemsFragment> create(Provider<ModuleListViewModel> moduleListModelProvider) {
    return new ReserveItemsFragment_MembersInjector(moduleListModelProvider);
  }

  @Override
  public void injectMembers(ReserveItemsFragment instance) {
    // The provider is asked on each injection. Whether the value is shared depends on its binding.
    injectModuleListModel(instance, moduleListModelProvider.get());
  }

  /**
   * Writes the field directly, so moduleListModel must stay non-private.
   */
  public static void injectModuleListModel(ReserveItemsFragment instance, ModuleListViewModel moduleListModel) {
    instance.moduleListModel = moduleListModel;
  }
}

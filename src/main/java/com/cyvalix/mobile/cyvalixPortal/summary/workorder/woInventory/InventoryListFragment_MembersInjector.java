/*
 * Sets the single ModuleListViewModel field of an InventoryListFragment, taking a fresh value from
 * the stored Provider each time injectMembers runs.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryListFragment_MembersInjector implements MembersInjector<InventoryListFragment> {
  private final Provider<ModuleListViewModel> moduleListModelProvider;

  public InventoryListFragment_MembersInjector(
      Provider<ModuleListViewModel> moduleListModelProvider) {
    this.moduleListModelProvider = moduleListModelProvider;
  }

  public static MembersInjector<InventoryListFragment> create(
      Provider<ModuleListViewModel> moduleListModelProvider) {
    return new InventoryListFragment_MembersInjector(moduleListModelProvider);
  }

  @Override
  public void injectMembers(InventoryListFragment instance) {
    // Makes one provider call per injection.
    injectModuleListModel(instance, moduleListModelProvider.get());
  }

  /**
   * Being static, this lets a caller set the field with a view model it already holds and skip the
   * provider; it does no null check.
   */
  public static void injectModuleListModel(InventoryListFragment instance,
      ModuleListViewModel moduleListModel) {
    instance.moduleListModel = moduleListModel;
  }
}

/*
 * Fills a PrecautionFragment's moduleListViewModel field in one of two ways. The instance
 * injectMembers asks the stored provider for a value on every call, and the static
 * injectModuleListViewModel assigns a value that the caller already holds.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets moduleListViewModel on a PrecautionFragment from the provider.
 */
public final class PrecautionFragment_MembersInjector implements MembersInjector<PrecautionFragment> {
  private final Provider<ModuleListViewModel> moduleListViewModelProvider;

  public PrecautionFragment_MembersInjector(Provider<ModuleListViewModel> moduleListViewModelProvider) {
    this.moduleListViewModelProvider = moduleListViewModelProvider;
  }

  public static MembersInjector<PrecautionFragment> create(Provider<ModuleListViewModel> moduleListViewModelProvider) {
    return new PrecautionFragment_MembersInjector(moduleListViewModelProvider);
  }

  @Override
  public void injectMembers(PrecautionFragment instance) {
    // A value is fetched from the provider on every call, so whether fragments share one view
    // model depends on how that provider was bound.
    injectModuleListViewModel(instance, moduleListViewModelProvider.get());
  }

  public static void injectModuleListViewModel(PrecautionFragment instance, ModuleListViewModel moduleListViewModel) {
    // This is a direct field write, so the field must stay non-private and visible in this
    // package.
    instance.moduleListViewModel = moduleListViewModel;
  }
}

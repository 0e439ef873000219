/*
 * Dagger members injector for SafetyPlanFragment. create wraps a provider, and each injectMembers
 * call takes one ModuleListViewModel from it and stores it in the fragment through the static
 * helper.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets moduleListViewModel on a SafetyPlanFragment from the provider.
 */
public final class SafetyPlanFragment_MembersInjector implements MembersInjector<SafetyPlanFragment> {
  /**
   * Queried once per injectMembers call. Whether that yields a new or a shared view model depends
   * on how the binding is scoped, not on this class.
   */
  private final Provider<ModuleListViewModel> moduleListViewModelProvider;

  public SafetyPlanFragment_MembersInjector(Provider<ModuleListViewModel> moduleListViewModelProvider) {
    this.moduleListViewModelProvider = moduleListViewModelProvider;
  }

  public static MembersInjector<SafetyPlanFragment> create(Provider<ModuleListViewModel> moduleListViewModelProvider) {
    return new SafetyPlanFragment_MembersInjector(moduleListViewModelProvider);
  }

  @Override
  public void injectMembers(SafetyPlanFragment instance) {
    // The provider is read at injection time, not at construction time.
    injectModuleListViewModel(instance, moduleListViewModelProvider.get());
  }

  /**
   * Writes the field directly, so moduleListViewModel must stay non-private.
   */
  public static void injectModuleListViewModel(SafetyPlanFragment instance, ModuleListViewModel moduleListViewModel) {
    instance.moduleListViewModel = moduleListViewModel;
  }
}

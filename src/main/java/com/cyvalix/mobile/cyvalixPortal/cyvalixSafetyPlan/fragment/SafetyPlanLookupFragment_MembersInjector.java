/*
 * Fills the moduleListViewModel field of a SafetyPlanLookupFragment through Dagger's
 * MembersInjector contract. Each injectMembers call pulls one view model from the provider and
 * hands it to the static injectModuleListViewModel, which can also be called directly with a view
 * model the caller already holds.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.fragment;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafetyPlanLookupFragment_MembersInjector implements MembersInjector<SafetyPlanLookupFragment> {
  private final Provider<ModuleListViewModel> moduleListViewModelProvider;

  public SafetyPlanLookupFragment_MembersInjector(
      Provider<ModuleListViewModel> moduleListViewModelProvider) {
    this.moduleListViewModelProvider = moduleListViewModelProvider;
  }

  public static MembersInjector<SafetyPlanLookupFragment> create(
      Provider<ModuleListViewModel> moduleListViewModelProvider) {
    return new SafetyPlanLookupFragment_MembersInjector(moduleListViewModelProvider);
  }

  @Override
  public void injectMembers(SafetyPlanLookupFragment instance) {
    injectModuleListViewModel(instance, moduleListViewModelProvider.get());
  }

  public static void injectModuleListViewModel(SafetyPlanLookupFragment instance,
      ModuleListViewModel moduleListViewModel) {
    // This writes the field directly, so the field must not be private in
    // SafetyPlanLookupFragment, and injecting again replaces the earlier view model.
    instance.moduleListViewModel = moduleListViewModel;
  }
}

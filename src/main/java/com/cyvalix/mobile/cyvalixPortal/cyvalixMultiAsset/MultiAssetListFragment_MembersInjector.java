/*
 * Fills a MultiAssetListFragment's list view model. injectMembers draws one value from the
 * provider per call, and the static setter assigns it to the fragment's field.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets viewModel on a MultiAssetListFragment from the provider.
 */
public final class MultiAssetListFragment_MembersInjector implements MembersInjector<MultiAssetListFragment> {
  private final Provider<ModuleListViewModel> viewModelProvider;

  public MultiAssetListFragment_MembersInjector(Provider<ModuleListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MultiAssetListFragment> create(Provider<ModuleListViewModel> viewModelProvider) {
    return new MultiAssetListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MultiAssetListFragment instance) {
    // A fresh get runs on every injection; whether it yields the same instance each time depends
    // on how the provider was bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so viewModel must stay non-private.
   */
  public static void injectViewModel(MultiAssetListFragment instance, ModuleListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

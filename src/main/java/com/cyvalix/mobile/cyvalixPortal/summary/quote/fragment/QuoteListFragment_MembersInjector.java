/*
 * Fills the viewModel field of a QuoteListFragment: create wraps a provider, and injectMembers
 * asks it for an instance and writes it through injectViewModel.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets viewModel on a QuoteListFragment from the provider.
 */
public final class QuoteListFragment_MembersInjector implements MembersInjector<QuoteListFragment> {
  private final Provider<ModuleListViewModel> viewModelProvider;

  public QuoteListFragment_MembersInjector(Provider<ModuleListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<QuoteListFragment> create(Provider<ModuleListViewModel> viewModelProvider) {
    return new QuoteListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(QuoteListFragment instance) {
    // get runs on each injection, so whether two fragments share one view model depends on the
    // provider's scoping.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so viewModel must stay non-private.
   */
  public static void injectViewModel(QuoteListFragment instance, ModuleListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

/*
 * Fills AttributesFragment's single injected field, viewModel. The component creates this class
 * through create() with a provider and calls injectMembers(). injectMembers() takes one
 * ClassificationViewModel from the provider and stores it through the static injectViewModel.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes;

import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets viewModel on a AttributesFragment from the provider.
 */
public final class AttributesFragment_MembersInjector implements MembersInjector<AttributesFragment> {
  private final Provider<ClassificationViewModel> viewModelProvider;

  public AttributesFragment_MembersInjector(Provider<ClassificationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AttributesFragment> create(Provider<ClassificationViewModel> viewModelProvider) {
    return new AttributesFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AttributesFragment instance) {
    // The provider is asked on every call; with the activity-scoped binding it returns the same
    // view model each time.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so viewModel must stay non-private.
   */
  public static void injectViewModel(AttributesFragment instance, ClassificationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

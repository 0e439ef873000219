/*
 * Fills a ClassificationLookupFragment's list view model. injectMembers takes a value from the
 * provider on each call and passes it to the static setter, which assigns the fragment's field.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets moduleListModel on a ClassificationLookupFragment from the provider.
 */
public final class ClassificationLookupFragment_MembersInjector implements MembersInjector<ClassificationLookupFragment> {
  private final Provider<ModuleListViewModel> moduleListModelProvider;

  public ClassificationLookupFragment_MembersInjector(Provider<ModuleListViewModel> moduleListModelProvider) {
    this.moduleListModelProvider = moduleListModelProvider;
  }

  public static MembersInjector<ClassificationLookupFragment> create(Provider<ModuleListViewModel> moduleListModelProvider) {
    return new ClassificationLookupFragment_MembersInjector(moduleListModelProvider);
  }

  @Override
  public void injectMembers(ClassificationLookupFragment instance) {
    // get is asked again on every injection, so injecting twice can store a different instance;
    // whether it does depends on how the provider was bound.
    injectModuleListModel(instance, moduleListModelProvider.get());
  }

  /**
   * Writes the field directly, so moduleListModel must stay non-private.
   */
  public static void injectModuleListModel(ClassificationLookupFragment instance, ModuleListViewModel moduleListModel) {
    instance.moduleListModel = moduleListModel;
  }
}

/*
 * Fills three fields of a SubFormBottomSheet from Dagger providers: the section builder, the
 * sub-form view model and the base form view model. The constructor or create stores the
 * providers. injectMembers then resolves each provider and hands the value to a static setter that
 * writes the field directly, so those fields must be reachable from this package.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui;

import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel;
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubFormBottomSheet_MembersInjector implements MembersInjector<SubFormBottomSheet> {
  private final Provider<SubFormSectionBuilder> subFormSectionBuilderProvider;

  private final Provider<SubFormViewModel> subFormViewModelProvider;

  private final Provider<BaseFormViewModel> formViewModelProvider;

  public SubFormBottomSheet_MembersInjector(
      Provider<SubFormSectionBuilder> subFormSectionBuilderProvider,
      Provider<SubFormViewModel> subFormViewModelProvider,
      Provider<BaseFormViewModel> formViewModelProvider) {
    this.subFormSectionBuilderProvider = subFormSectionBuilderProvider;
    this.subFormViewModelProvider = subFormViewModelProvider;
    this.formViewModelProvider = formViewModelProvider;
  }

  public static MembersInjector<SubFormBottomSheet> create(
      Provider<SubFormSectionBuilder> subFormSectionBuilderProvider,
      Provider<SubFormViewModel> subFormViewModelProvider,
      Provider<BaseFormViewModel> formViewModelProvider) {
    return new SubFormBottomSheet_MembersInjector(subFormSectionBuilderProvider, subFormViewModelProvider, formViewModelProvider);
  }

  @Override
  public void injectMembers(SubFormBottomSheet instance) {
    // Fields are set in this fixed order, and each provider is asked once per injectMembers call.
    // Whether the bottom sheet gets a shared or a fresh object depends on each provider's scope.
    injectSubFormSectionBuilder(instance, subFormSectionBuilderProvider.get());
    injectSubFormViewModel(instance, subFormViewModelProvider.get());
    injectFormViewModel(instance, formViewModelProvider.get());
  }

  /**
   * These static setters let a caller that already holds a value assign it without going through a
   * provider.
   */
  public static void injectSubFormSectionBuilder(SubFormBottomSheet instance,
      SubFormSectionBuilder subFormSectionBuilder) {
    instance.subFormSectionBuilder = subFormSectionBuilder;
  }

  public static void injectSubFormViewModel(SubFormBottomSheet instance,
      SubFormViewModel subFormViewModel) {
    instance.subFormViewModel = subFormViewModel;
  }

  public static void injectFormViewModel(SubFormBottomSheet instance,
      BaseFormViewModel formViewModel) {
    instance.formViewModel = formViewModel;
  }
}

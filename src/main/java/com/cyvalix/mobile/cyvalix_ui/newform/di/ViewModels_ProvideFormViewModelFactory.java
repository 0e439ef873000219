/*
 * Produces a BaseFormViewModel by resolving a FragmentActivity from its Provider and calling
 * ViewModels.INSTANCE.provideFormViewModel with it. Construction only stores the provider, and
 * nothing is resolved until get() is called.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModels_ProvideFormViewModelFactory implements Factory<BaseFormViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModels_ProvideFormViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseFormViewModel get() {
    // This factory caches no result, so repeated get() calls each consult the provider and the
    // module again.
    return provideFormViewModel(contextProvider.get());
  }

  public static ViewModels_ProvideFormViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ViewModels_ProvideFormViewModelFactory(contextProvider);
  }

  public static BaseFormViewModel provideFormViewModel(FragmentActivity context) {
    // Throws a NullPointerException when the module returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(ViewModels.INSTANCE.provideFormViewModel(context));
  }
}

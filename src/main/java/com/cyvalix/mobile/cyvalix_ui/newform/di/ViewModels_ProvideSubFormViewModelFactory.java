/*
 * Builds a SubFormViewModel for the dependency graph from a FragmentActivity that a Provider
 * yields, delegating to ViewModels.INSTANCE.provideSubFormViewModel. The constructor and create
 * only store the provider, and lookup is deferred to get().
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.SubFormViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModels_ProvideSubFormViewModelFactory implements Factory<SubFormViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModels_ProvideSubFormViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubFormViewModel get() {
    // No value is held between calls, so each get() resolves the activity and asks the module
    // again.
    return provideSubFormViewModel(contextProvider.get());
  }

  public static ViewModels_ProvideSubFormViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ViewModels_ProvideSubFormViewModelFactory(contextProvider);
  }

  public static SubFormViewModel provideSubFormViewModel(FragmentActivity context) {
    // Null from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModels.INSTANCE.provideSubFormViewModel(context));
  }
}

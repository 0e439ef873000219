/*
 * Supplies a FormSiteViewModel by drawing a FragmentActivity from a Provider and giving it to
 * ViewModels.INSTANCE.provideFormSiteViewModel. The static provideFormSiteViewModel can be used
 * alone when an activity is already at hand.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.FormSiteViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModels_ProvideFormSiteViewModelFactory implements Factory<FormSiteViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModels_ProvideFormSiteViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FormSiteViewModel get() {
    // Every get() runs the module method again, and this factory keeps no state besides the
    // activity provider.
    return provideFormSiteViewModel(contextProvider.get());
  }

  public static ViewModels_ProvideFormSiteViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ViewModels_ProvideFormSiteViewModelFactory(contextProvider);
  }

  public static FormSiteViewModel provideFormSiteViewModel(FragmentActivity context) {
    // A null view model from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ViewModels.INSTANCE.provideFormSiteViewModel(context));
  }
}

/*
 * Exposes SummaryViewModels.provideSummaryViewModel as a Dagger factory. get() takes a
 * FragmentActivity from the stored provider and passes it to the static provideSummaryViewModel.
 * That method delegates to the module's INSTANCE, so whether the view model is new or shared is
 * decided there.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryViewModels_ProvideSummaryViewModelFactory implements Factory<SummaryWidgetViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public SummaryViewModels_ProvideSummaryViewModelFactory(
      Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SummaryWidgetViewModel get() {
    return provideSummaryViewModel(contextProvider.get());
  }

  public static SummaryViewModels_ProvideSummaryViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new SummaryViewModels_ProvideSummaryViewModelFactory(contextProvider);
  }

  public static SummaryWidgetViewModel provideSummaryViewModel(FragmentActivity context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of this factory never receive a null view model.
    return Preconditions.checkNotNullFromProvides(SummaryViewModels.INSTANCE.provideSummaryViewModel(context));
  }
}

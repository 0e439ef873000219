/*
 * Turns SummaryViewModule's online provider into a Dagger factory: the static method does the
 * work, and get() only feeds it the activity from contextProvider.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes SummaryViewModule's provideOnlineSummaryVM as a Factory.
 */
public final class SummaryViewModule_ProvideOnlineSummaryVMFactory implements Factory<BaseSummaryVM> {
  private final Provider<FragmentActivity> contextProvider;

  public SummaryViewModule_ProvideOnlineSummaryVMFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseSummaryVM get() {
    return provideOnlineSummaryVM(contextProvider.get());
  }

  /**
   * Static creation and the public constructor are equivalent; both just keep the provider.
   */
  public static SummaryViewModule_ProvideOnlineSummaryVMFactory create(Provider<FragmentActivity> contextProvider) {
    return new SummaryViewModule_ProvideOnlineSummaryVMFactory(contextProvider);
  }

  public static BaseSummaryVM provideOnlineSummaryVM(FragmentActivity context) {
    // A null result from the module stops here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SummaryViewModule.INSTANCE.provideOnlineSummaryVM(context));
  }
}

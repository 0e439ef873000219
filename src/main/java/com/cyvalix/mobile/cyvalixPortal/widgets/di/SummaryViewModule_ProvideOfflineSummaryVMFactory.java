/*
 * Supplies the offline BaseSummaryVM to Dagger by forwarding the activity from contextProvider to
 * SummaryViewModule's method on each get(); the factory itself caches nothing.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes SummaryViewModule's provideOfflineSummaryVM as a Factory.
 */
public final class SummaryViewModule_ProvideOfflineSummaryVMFactory implements Factory<BaseSummaryVM> {
  /**
   * Read on every get(), never at construction, so the activity is looked up only when a model is
   * asked for.
   */
  private final Provider<FragmentActivity> contextProvider;

  public SummaryViewModule_ProvideOfflineSummaryVMFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseSummaryVM get() {
    return provideOfflineSummaryVM(contextProvider.get());
  }

  public static SummaryViewModule_ProvideOfflineSummaryVMFactory create(Provider<FragmentActivity> contextProvider) {
    return new SummaryViewModule_ProvideOfflineSummaryVMFactory(contextProvider);
  }

  public static BaseSummaryVM provideOfflineSummaryVM(FragmentActivity context) {
    // Fails with a NullPointerException if the module method ever yields null.
    return Preconditions.checkNotNullFromProvides(SummaryViewModule.INSTANCE.provideOfflineSummaryVM(context));
  }
}

/*
 * Fills the summary activity's summaryVMUseCases field. injectMembers asks the provider for a
 * value on each call and writes it through the static setter, which other code can also call with
 * a value of its own.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities;

import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets summaryVMUseCases on a OfflineSummaryActivity from the provider.
 */
public final class OfflineSummaryActivity_MembersInjector implements MembersInjector<OfflineSummaryActivity> {
  private final Provider<SummaryVMUseCases> summaryVMUseCasesProvider;

  public OfflineSummaryActivity_MembersInjector(Provider<SummaryVMUseCases> summaryVMUseCasesProvider) {
    this.summaryVMUseCasesProvider = summaryVMUseCasesProvider;
  }

  public static MembersInjector<OfflineSummaryActivity> create(Provider<SummaryVMUseCases> summaryVMUseCasesProvider) {
    return new OfflineSummaryActivity_MembersInjector(summaryVMUseCasesProvider);
  }

  @Override
  public void injectMembers(OfflineSummaryActivity instance) {
    // get() runs on every injection, so whether two activities share one instance depends on the
    // provider's binding.
    injectSummaryVMUseCases(instance, summaryVMUseCasesProvider.get());
  }

  /**
   * Writes the field directly, so summaryVMUseCases must stay non-private.
   */
  public static void injectSummaryVMUseCases(OfflineSummaryActivity instance, SummaryVMUseCases summaryVMUseCases) {
    instance.summaryVMUseCases = summaryVMUseCases;
  }
}

/*
 * Dagger's way to obtain a SummaryVMUseCases: each get() passes the activity from contextProvider
 * to UseCasesModule, which builds a new instance.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes UseCasesModule's provideSummaryUseCases as a Factory.
 */
public final class UseCasesModule_ProvideSummaryUseCasesFactory implements Factory<SummaryVMUseCases> {
  /**
   * Resolved lazily, once per get().
   */
  private final Provider<FragmentActivity> contextProvider;

  public UseCasesModule_ProvideSummaryUseCasesFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SummaryVMUseCases get() {
    return provideSummaryUseCases(contextProvider.get());
  }

  public static UseCasesModule_ProvideSummaryUseCasesFactory create(Provider<FragmentActivity> contextProvider) {
    // Equivalent to calling the constructor.
    return new UseCasesModule_ProvideSummaryUseCasesFactory(contextProvider);
  }

  public static SummaryVMUseCases provideSummaryUseCases(FragmentActivity context) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCasesModule.INSTANCE.provideSummaryUseCases(context));
  }
}

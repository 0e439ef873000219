/*
 * Supplies TaskVMUseCases to Dagger by calling UseCasesModule's provideTaskUseCases with the
 * activity taken from contextProvider at each get().
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.TaskVMUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes UseCasesModule's provideTaskUseCases as a Factory.
 */
public final class UseCasesModule_ProvideTaskUseCasesFactory implements Factory<TaskVMUseCases> {
  private final Provider<FragmentActivity> contextProvider;

  public UseCasesModule_ProvideTaskUseCasesFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskVMUseCases get() {
    // Each call gives a fresh TaskVMUseCases; the factory stores none.
    return provideTaskUseCases(contextProvider.get());
  }

  public static UseCasesModule_ProvideTaskUseCasesFactory create(Provider<FragmentActivity> contextProvider) {
    return new UseCasesModule_ProvideTaskUseCasesFactory(contextProvider);
  }

  public static TaskVMUseCases provideTaskUseCases(FragmentActivity context) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCasesModule.INSTANCE.provideTaskUseCases(context));
  }
}

/*
 * Exposes the module's provider method to the component. get() asks the activity provider for the
 * current FragmentActivity and passes it to the static provideClassificationViewModel. That method
 * calls the module's single instance and rejects a null result through checkNotNullFromProvides.
 * The static create() and provide methods let callers use the binding without holding a factory.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes ClassificationModule's provideClassificationViewModel as a Factory.
 */
public final class ClassificationModule_ProvideClassificationViewModelFactory implements Factory<ClassificationViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ClassificationModule_ProvideClassificationViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClassificationViewModel get() {
    return provideClassificationViewModel(contextProvider.get());
  }

  public static ClassificationModule_ProvideClassificationViewModelFactory create(Provider<FragmentActivity> contextProvider) {
    return new ClassificationModule_ProvideClassificationViewModelFactory(contextProvider);
  }

  public static ClassificationViewModel provideClassificationViewModel(FragmentActivity context) {
    return Preconditions.checkNotNullFromProvides(ClassificationModule.INSTANCE.provideClassificationViewModel(context));
  }
}

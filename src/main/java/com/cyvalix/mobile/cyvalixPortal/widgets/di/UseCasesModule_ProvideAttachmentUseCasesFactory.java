/*
 * Hands Dagger an AttachmentVMUseCases: get() fetches the activity from contextProvider and lets
 * UseCasesModule construct a new instance around it.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.AttachmentVMUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes UseCasesModule's provideAttachmentUseCases as a Factory.
 */
public final class UseCasesModule_ProvideAttachmentUseCasesFactory implements Factory<AttachmentVMUseCases> {
  private final Provider<FragmentActivity> contextProvider;

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public UseCasesModule_ProvideAttachmentUseCasesFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentVMUseCases get() {
    // Every call constructs again; the factory holds no instance.
    return provideAttachmentUseCases(contextProvider.get());
  }

  public static UseCasesModule_ProvideAttachmentUseCasesFactory create(Provider<FragmentActivity> contextProvider) {
    return new UseCasesModule_ProvideAttachmentUseCasesFactory(contextProvider);
  }

  public static AttachmentVMUseCases provideAttachmentUseCases(FragmentActivity context) {
    // checkNotNullFromProvides raises NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(UseCasesModule.INSTANCE.provideAttachmentUseCases(context));
  }
}

/*
 * Produces the online AttachmentWidgetVM for Dagger; the activity is read from contextProvider on
 * every get(), and nothing is cached here, so repeated calls reach AttachmentViewModule each time.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes AttachmentViewModule's provideOnlineAttachmentVM as a Factory.
 */
public final class AttachmentViewModule_ProvideOnlineAttachmentVMFactory implements Factory<AttachmentWidgetVM> {
  private final Provider<FragmentActivity> contextProvider;

  public AttachmentViewModule_ProvideOnlineAttachmentVMFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentWidgetVM get() {
    return provideOnlineAttachmentVM(contextProvider.get());
  }

  public static AttachmentViewModule_ProvideOnlineAttachmentVMFactory create(Provider<FragmentActivity> contextProvider) {
    // create and the constructor do the same thing: store the provider.
    return new AttachmentViewModule_ProvideOnlineAttachmentVMFactory(contextProvider);
  }

  public static AttachmentWidgetVM provideOnlineAttachmentVM(FragmentActivity context) {
    // A null from the module method is turned into a NullPointerException here rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(AttachmentViewModule.INSTANCE.provideOnlineAttachmentVM(context));
  }
}

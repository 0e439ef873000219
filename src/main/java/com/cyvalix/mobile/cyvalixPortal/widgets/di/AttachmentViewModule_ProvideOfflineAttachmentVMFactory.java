/*
 * Lets Dagger obtain the offline AttachmentWidgetVM: get() pulls the current activity from its
 * provider and passes it to AttachmentViewModule's method, holding no instance of its own, so each
 * call runs the module method again.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes AttachmentViewModule's provideOfflineAttachmentVM as a Factory.
 */
public final class AttachmentViewModule_ProvideOfflineAttachmentVMFactory implements Factory<AttachmentWidgetVM> {
  private final Provider<FragmentActivity> contextProvider;

  public AttachmentViewModule_ProvideOfflineAttachmentVMFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentWidgetVM get() {
    return provideOfflineAttachmentVM(contextProvider.get());
  }

  public static AttachmentViewModule_ProvideOfflineAttachmentVMFactory create(Provider<FragmentActivity> contextProvider) {
    return new AttachmentViewModule_ProvideOfflineAttachmentVMFactory(contextProvider);
  }

  public static AttachmentWidgetVM provideOfflineAttachmentVM(FragmentActivity context) {
    // checkNotNullFromProvides throws if the module method returned null, so a null never reaches
    // an injected field.
    return Preconditions.checkNotNullFromProvides(AttachmentViewModule.INSTANCE.provideOfflineAttachmentVM(context));
  }
}

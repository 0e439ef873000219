/*
 * Resolves an AttachmentViewModel by fetching a FragmentActivity from its Provider and passing it
 * to ViewModels.INSTANCE.provideAttachmentViewModel. The create factory method and the constructor
 * only keep the provider; the actual work happens in get or the static helper.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.AttachmentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModels_ProvideAttachmentViewModelFactory implements Factory<AttachmentViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModels_ProvideAttachmentViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentViewModel get() {
    // The activity is looked up lazily, on each get() rather than at construction, so the provider
    // must be able to supply one by then.
    return provideAttachmentViewModel(contextProvider.get());
  }

  public static ViewModels_ProvideAttachmentViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ViewModels_ProvideAttachmentViewModelFactory(contextProvider);
  }

  public static AttachmentViewModel provideAttachmentViewModel(FragmentActivity context) {
    // Fails fast with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ViewModels.INSTANCE.provideAttachmentViewModel(context));
  }
}

/*
 * Supplies a LookupViewModel by fetching a FragmentActivity from its Provider and passing it to
 * ViewModels.INSTANCE.provideLookupViewModel. The static helper covers callers that hold an
 * activity directly, without a provider.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModels_ProvideLookupViewModelFactory implements Factory<LookupViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModels_ProvideLookupViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LookupViewModel get() {
    // Each get() fetches the activity afresh and invokes the module once, with no caching in this
    // class.
    return provideLookupViewModel(contextProvider.get());
  }

  public static ViewModels_ProvideLookupViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ViewModels_ProvideLookupViewModelFactory(contextProvider);
  }

  public static LookupViewModel provideLookupViewModel(FragmentActivity context) {
    // A null return from the module raises a NullPointerException rather than being passed on.
    return Preconditions.checkNotNullFromProvides(ViewModels.INSTANCE.provideLookupViewModel(context));
  }
}

/*
 * Supplies a TimeSlotViewModel by resolving a FragmentActivity through a Provider and handing it
 * to ViewModels.INSTANCE.provideTimeSlotViewModel. The static method lets code with an activity
 * already in hand get the same checked result without this factory.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.TimeSlotViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModels_ProvideTimeSlotViewModelFactory implements Factory<TimeSlotViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModels_ProvideTimeSlotViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeSlotViewModel get() {
    // The activity is fetched when get() runs, not when the factory is built, and each call
    // reaches the module anew.
    return provideTimeSlotViewModel(contextProvider.get());
  }

  public static ViewModels_ProvideTimeSlotViewModelFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ViewModels_ProvideTimeSlotViewModelFactory(contextProvider);
  }

  public static TimeSlotViewModel provideTimeSlotViewModel(FragmentActivity context) {
    // checkNotNullFromProvides turns a null from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModels.INSTANCE.provideTimeSlotViewModel(context));
  }
}

/*
 * Supplies ModuleListViewModel to Hilt's activity component. Each get() passes the
 * FragmentActivity from contextProvider to ViewModelModule.provideModuleListViewModel.
 */
package com.cyvalix.mobile.facilioframework.list.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideModuleListViewModelFactory implements Factory<ModuleListViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModelModule_ProvideModuleListViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ModuleListViewModel get() {
    return provideModuleListViewModel(contextProvider.get());
  }

  public static ViewModelModule_ProvideModuleListViewModelFactory create(Provider<FragmentActivity> contextProvider) {
    return new ViewModelModule_ProvideModuleListViewModelFactory(contextProvider);
  }

  public static ModuleListViewModel provideModuleListViewModel(FragmentActivity context) {
    // ViewModelProvider keeps the model in the activity's ViewModelStore, so every call for one
    // activity yields the same instance. checkNotNullFromProvides throws if the result is null.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideModuleListViewModel(context));
  }
}

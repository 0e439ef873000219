/*
 * Supplies BaseListViewModel to Hilt's activity component. Each get() passes the FragmentActivity
 * from contextProvider to ViewModelModule.provideListViewModel.
 */
package com.cyvalix.mobile.facilioframework.list.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.facilioframework.list.viewmodel.BaseListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideListViewModelFactory implements Factory<BaseListViewModel> {
  private final Provider<FragmentActivity> contextProvider;

  public ViewModelModule_ProvideListViewModelFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseListViewModel get() {
    return provideListViewModel(contextProvider.get());
  }

  public static ViewModelModule_ProvideListViewModelFactory create(Provider<FragmentActivity> contextProvider) {
    return new ViewModelModule_ProvideListViewModelFactory(contextProvider);
  }

  public static BaseListViewModel provideListViewModel(FragmentActivity context) {
    // Each call goes through ViewModelProvider, which returns the instance already held in the
    // activity's ViewModelStore after the first call. A null result makes checkNotNullFromProvides
    // throw.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideListViewModel(context));
  }
}

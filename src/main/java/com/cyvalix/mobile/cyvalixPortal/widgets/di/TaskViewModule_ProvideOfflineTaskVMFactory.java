/*
 * Dagger's factory for the task view model: get() reads the activity from contextProvider and
 * calls TaskViewModule's provideOfflineTaskVM, which returns the OfflineTaskVM stored for that
 * activity.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes TaskViewModule's provideOfflineTaskVM as a Factory.
 */
public final class TaskViewModule_ProvideOfflineTaskVMFactory implements Factory<TaskWidgetVM> {
  /**
   * Looked up on each get(); the factory keeps no view model reference itself.
   */
  private final Provider<FragmentActivity> contextProvider;

  public TaskViewModule_ProvideOfflineTaskVMFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskWidgetVM get() {
    return provideOfflineTaskVM(contextProvider.get());
  }

  public static TaskViewModule_ProvideOfflineTaskVMFactory create(Provider<FragmentActivity> contextProvider) {
    return new TaskViewModule_ProvideOfflineTaskVMFactory(contextProvider);
  }

  public static TaskWidgetVM provideOfflineTaskVM(FragmentActivity context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(TaskViewModule.INSTANCE.provideOfflineTaskVM(context));
  }
}

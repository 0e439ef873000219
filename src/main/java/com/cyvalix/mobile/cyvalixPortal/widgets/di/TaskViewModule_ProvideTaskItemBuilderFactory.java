/*
 * Creates TaskItemsBuilder objects for Dagger: every get() reads the activity from contextProvider
 * and has TaskViewModule construct a fresh builder with it.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.TaskItemsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes TaskViewModule's provideTaskItemBuilder as a Factory.
 */
public final class TaskViewModule_ProvideTaskItemBuilderFactory implements Factory<TaskItemsBuilder> {
  /**
   * Kept unresolved until get(), so the activity is fetched on demand.
   */
  private final Provider<FragmentActivity> contextProvider;

  public TaskViewModule_ProvideTaskItemBuilderFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskItemsBuilder get() {
    // Nothing is cached here; two get() calls yield two builders.
    return provideTaskItemBuilder(contextProvider.get());
  }

  public static TaskViewModule_ProvideTaskItemBuilderFactory create(Provider<FragmentActivity> contextProvider) {
    return new TaskViewModule_ProvideTaskItemBuilderFactory(contextProvider);
  }

  public static TaskItemsBuilder provideTaskItemBuilder(FragmentActivity context) {
    // The not-null check turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TaskViewModule.INSTANCE.provideTaskItemBuilder(context));
  }
}

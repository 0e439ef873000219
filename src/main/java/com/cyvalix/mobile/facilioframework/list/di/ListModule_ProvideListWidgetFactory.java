/*
 * Builds a ListWidget for Hilt's activity component. get() takes the current FragmentActivity from
 * contextProvider and calls ListModule.provideListWidget. Nothing is cached, so every call creates
 * a new widget.
 */
package com.cyvalix.mobile.facilioframework.list.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.facilioframework.list.domain.ListWidget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListModule_ProvideListWidgetFactory implements Factory<ListWidget> {
  private final Provider<FragmentActivity> contextProvider;

  public ListModule_ProvideListWidgetFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ListWidget get() {
    return provideListWidget(contextProvider.get());
  }

  public static ListModule_ProvideListWidgetFactory create(Provider<FragmentActivity> contextProvider) {
    return new ListModule_ProvideListWidgetFactory(contextProvider);
  }

  public static ListWidget provideListWidget(FragmentActivity context) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ListModule.INSTANCE.provideListWidget(context));
  }
}

/*
 * Builds MainSummaryBuilder instances: get() takes a FragmentActivity from the provider and passes
 * it to the constructor through newInstance. Each get() call creates a new builder. The static
 * create and newInstance let callers supply the provider or the activity themselves.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainSummaryBuilder_Factory implements Factory<MainSummaryBuilder> {
  private final Provider<FragmentActivity> contextsProvider;

  public MainSummaryBuilder_Factory(Provider<FragmentActivity> contextsProvider) {
    this.contextsProvider = contextsProvider;
  }

  @Override
  public MainSummaryBuilder get() {
    return newInstance(contextsProvider.get());
  }

  public static MainSummaryBuilder_Factory create(
      Provider<FragmentActivity> contextsProvider) {
    return new MainSummaryBuilder_Factory(contextsProvider);
  }

  public static MainSummaryBuilder newInstance(FragmentActivity contexts) {
    return new MainSummaryBuilder(contexts);
  }
}

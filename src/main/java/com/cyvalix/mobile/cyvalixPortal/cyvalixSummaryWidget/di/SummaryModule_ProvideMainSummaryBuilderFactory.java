/*
 * Supplies a MainSummaryBuilder by delegating to SummaryModule's provideMainSummaryBuilder rather
 * than a constructor. get() fetches the FragmentActivity from the provider and forwards it to the
 * static helper, which wraps the module's result in a null check.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.MainSummaryBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryModule_ProvideMainSummaryBuilderFactory implements Factory<MainSummaryBuilder> {
  private final Provider<FragmentActivity> contextProvider;

  public SummaryModule_ProvideMainSummaryBuilderFactory(
      Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MainSummaryBuilder get() {
    return provideMainSummaryBuilder(contextProvider.get());
  }

  public static SummaryModule_ProvideMainSummaryBuilderFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new SummaryModule_ProvideMainSummaryBuilderFactory(contextProvider);
  }

  public static MainSummaryBuilder provideMainSummaryBuilder(FragmentActivity context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing builder fails here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(SummaryModule.INSTANCE.provideMainSummaryBuilder(context));
  }
}

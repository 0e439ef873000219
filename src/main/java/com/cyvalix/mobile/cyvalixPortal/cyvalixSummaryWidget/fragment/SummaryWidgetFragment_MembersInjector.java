/*
 * Sets the mainSummaryBuilder field of a SummaryWidgetFragment. Each injectMembers call asks the
 * provider for a builder and passes it to the static injectMainSummaryBuilder, which does the
 * plain assignment and can also be called on its own with an existing builder.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.fragment;

import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.MainSummaryBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryWidgetFragment_MembersInjector implements MembersInjector<SummaryWidgetFragment> {
  private final Provider<MainSummaryBuilder> mainSummaryBuilderProvider;

  public SummaryWidgetFragment_MembersInjector(
      Provider<MainSummaryBuilder> mainSummaryBuilderProvider) {
    this.mainSummaryBuilderProvider = mainSummaryBuilderProvider;
  }

  public static MembersInjector<SummaryWidgetFragment> create(
      Provider<MainSummaryBuilder> mainSummaryBuilderProvider) {
    return new SummaryWidgetFragment_MembersInjector(mainSummaryBuilderProvider);
  }

  @Override
  public void injectMembers(SummaryWidgetFragment instance) {
    injectMainSummaryBuilder(instance, mainSummaryBuilderProvider.get());
  }

  public static void injectMainSummaryBuilder(SummaryWidgetFragment instance,
      MainSummaryBuilder mainSummaryBuilder) {
    // This is a direct field write, so the field must stay non-private in SummaryWidgetFragment,
    // and a later injection replaces the earlier builder.
    instance.mainSummaryBuilder = mainSummaryBuilder;
  }
}

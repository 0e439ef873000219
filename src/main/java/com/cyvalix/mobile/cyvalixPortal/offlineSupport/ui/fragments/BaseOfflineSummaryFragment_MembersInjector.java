/*
 * Fills three fields of the base summary fragment from the providers given at construction.
 * injectMembers takes one value from each provider per call and writes offlineWidgetBuilder,
 * summaryVMUseCases and observer in that order through the static setters. The setters are public
 * and static, so other code can set a single field without a provider.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.fragments;

import com.cyvalix.mobile.cyvalixPortal.widgets.ui.WidgetsBuilder;
import com.cyvalix.mobile.cyvalixPortal.widgets.usecases.SummaryVMUseCases;
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets offlineWidgetBuilder, summaryVMUseCases and observer on a BaseOfflineSummaryFragment from the providers.
 */
public final class BaseOfflineSummaryFragment_MembersInjector implements MembersInjector<BaseOfflineSummaryFragment> {
  private final Provider<WidgetsBuilder> offlineWidgetBuilderProvider;

  private final Provider<SummaryVMUseCases> summaryVMUseCasesProvider;

  private final Provider<LifeCycleResultObserver> observerProvider;

  /**
   * No null checks happen here; a null provider shows up only when injectMembers calls get() on
   * it.
   */
  public BaseOfflineSummaryFragment_MembersInjector(Provider<WidgetsBuilder> offlineWidgetBuilderProvider,
      Provider<SummaryVMUseCases> summaryVMUseCasesProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    this.offlineWidgetBuilderProvider = offlineWidgetBuilderProvider;
    this.summaryVMUseCasesProvider = summaryVMUseCasesProvider;
    this.observerProvider = observerProvider;
  }

  /**
   * Static factory taking the same providers as the constructor and returning the MembersInjector
   * type.
   */
  public static MembersInjector<BaseOfflineSummaryFragment> create(Provider<WidgetsBuilder> offlineWidgetBuilderProvider,
      Provider<SummaryVMUseCases> summaryVMUseCasesProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    return new BaseOfflineSummaryFragment_MembersInjector(offlineWidgetBuilderProvider, summaryVMUseCasesProvider, observerProvider);
  }

  @Override
  public void injectMembers(BaseOfflineSummaryFragment instance) {
    // Each get() runs on every injection, so a recreated fragment receives whatever the bindings
    // hand out at that time, whether a new instance or a scoped one.
    injectOfflineWidgetBuilder(instance, offlineWidgetBuilderProvider.get());
    injectSummaryVMUseCases(instance, summaryVMUseCasesProvider.get());
    injectObserver(instance, observerProvider.get());
  }

  /**
   * Writes the field directly, so offlineWidgetBuilder must stay non-private.
   */
  public static void injectOfflineWidgetBuilder(BaseOfflineSummaryFragment instance, WidgetsBuilder offlineWidgetBuilder) {
    instance.offlineWidgetBuilder = offlineWidgetBuilder;
  }

  /**
   * Writes the field directly, so summaryVMUseCases must stay non-private.
   */
  public static void injectSummaryVMUseCases(BaseOfflineSummaryFragment instance, SummaryVMUseCases summaryVMUseCases) {
    instance.summaryVMUseCases = summaryVMUseCases;
  }

  /**
   * Writes the field directly, so observer must stay non-private.
   */
  public static void injectObserver(BaseOfflineSummaryFragment instance, LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}

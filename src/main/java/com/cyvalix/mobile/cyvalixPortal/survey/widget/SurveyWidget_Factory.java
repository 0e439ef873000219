/*
 * Builds SurveyWidget instances by constructor injection, because the widget's dependencies, a
 * FragmentActivity and a LifeCycleResultObserver, are constructor arguments rather than fields.
 * get() fetches both values and forwards them to newInstance, which calls the constructor.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.widget;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyWidget_Factory implements Factory<SurveyWidget> {
  private final Provider<FragmentActivity> contextProvider;

  private final Provider<LifeCycleResultObserver> observerProvider;

  public SurveyWidget_Factory(Provider<FragmentActivity> contextProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    this.contextProvider = contextProvider;
    this.observerProvider = observerProvider;
  }

  @Override
  public SurveyWidget get() {
    // Each call makes a new widget and queries both providers again; the factory caches nothing.
    return newInstance(contextProvider.get(), observerProvider.get());
  }

  public static SurveyWidget_Factory create(Provider<FragmentActivity> contextProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    return new SurveyWidget_Factory(contextProvider, observerProvider);
  }

  /**
   * Usable without providers when both arguments are already at hand.
   */
  public static SurveyWidget newInstance(FragmentActivity context,
      LifeCycleResultObserver observer) {
    return new SurveyWidget(context, observer);
  }
}

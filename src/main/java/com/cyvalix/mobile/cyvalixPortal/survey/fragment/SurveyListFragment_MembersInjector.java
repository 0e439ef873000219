/*
 * Sets the LifeCycleResultObserver field of a SurveyListFragment; SurveyWidget_Factory passes the
 * same observer type into SurveyWidget's constructor. injectMembers draws one value from the
 * provider and passes it to the static setter.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.fragment;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyListFragment_MembersInjector implements MembersInjector<SurveyListFragment> {
  private final Provider<LifeCycleResultObserver> observerProvider;

  public SurveyListFragment_MembersInjector(Provider<LifeCycleResultObserver> observerProvider) {
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<SurveyListFragment> create(
      Provider<LifeCycleResultObserver> observerProvider) {
    return new SurveyListFragment_MembersInjector(observerProvider);
  }

  @Override
  public void injectMembers(SurveyListFragment instance) {
    injectObserver(instance, observerProvider.get());
  }

  /**
   * Stores the given observer with no null check; a caller that already holds an observer can use
   * this directly.
   */
  public static void injectObserver(SurveyListFragment instance, LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}

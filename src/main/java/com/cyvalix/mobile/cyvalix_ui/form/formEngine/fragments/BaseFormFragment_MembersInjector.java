/*
 * Sets a BaseFormFragment's observer field to a LifeCycleResultObserver drawn from a Provider,
 * following Dagger's MembersInjector contract. injectMembers fetches the value, and the static
 * injectObserver performs the write.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFormFragment_MembersInjector implements MembersInjector<BaseFormFragment> {
  private final Provider<LifeCycleResultObserver> observerProvider;

  public BaseFormFragment_MembersInjector(Provider<LifeCycleResultObserver> observerProvider) {
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<BaseFormFragment> create(
      Provider<LifeCycleResultObserver> observerProvider) {
    return new BaseFormFragment_MembersInjector(observerProvider);
  }

  @Override
  public void injectMembers(BaseFormFragment instance) {
    injectObserver(instance, observerProvider.get());
  }

  public static void injectObserver(BaseFormFragment instance, LifeCycleResultObserver observer) {
    // This is a direct field write, so observer must stay visible to this package, and a repeated
    // injection replaces the earlier observer.
    instance.observer = observer;
  }
}

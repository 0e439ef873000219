/*
 * Gives a FormFragment its observer field from a Provider of LifeCycleResultObserver, following
 * Dagger's MembersInjector contract. The provider is stored at construction, and the instance is
 * fetched only when injectMembers runs.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormFragment_MembersInjector implements MembersInjector<FormFragment> {
  private final Provider<LifeCycleResultObserver> observerProvider;

  public FormFragment_MembersInjector(Provider<LifeCycleResultObserver> observerProvider) {
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<FormFragment> create(
      Provider<LifeCycleResultObserver> observerProvider) {
    return new FormFragment_MembersInjector(observerProvider);
  }

  @Override
  public void injectMembers(FormFragment instance) {
    // Each injection calls get() again, and the provider's scoping decides whether this yields a
    // shared observer.
    injectObserver(instance, observerProvider.get());
  }

  public static void injectObserver(FormFragment instance, LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}

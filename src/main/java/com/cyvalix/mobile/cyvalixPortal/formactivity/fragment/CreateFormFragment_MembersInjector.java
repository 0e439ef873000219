/*
 * Dagger members injector for CreateFormFragment. injectMembers takes a LifeCycleResultObserver
 * from the provider on each call and writes it into the fragment's observer field through the
 * static injectObserver.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.fragment;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets observer on a CreateFormFragment from the provider.
 */
public final class CreateFormFragment_MembersInjector implements MembersInjector<CreateFormFragment> {
  private final Provider<LifeCycleResultObserver> observerProvider;

  public CreateFormFragment_MembersInjector(Provider<LifeCycleResultObserver> observerProvider) {
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<CreateFormFragment> create(Provider<LifeCycleResultObserver> observerProvider) {
    return new CreateFormFragment_MembersInjector(observerProvider);
  }

  @Override
  public void injectMembers(CreateFormFragment instance) {
    // The provider is asked again on every call, so whether fragments share one observer depends
    // on how the provider's binding is scoped.
    injectObserver(instance, observerProvider.get());
  }

  /**
   * Writes the field directly, so observer must stay non-private.
   */
  public static void injectObserver(CreateFormFragment instance, LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}

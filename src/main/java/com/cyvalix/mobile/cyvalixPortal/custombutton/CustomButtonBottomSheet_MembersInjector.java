/*
 * Fills the two injected fields of CustomButtonBottomSheet, context and observer. The component
 * builds this class through create() and calls injectMembers() with the sheet. injectMembers()
 * takes one value from each provider and writes it through the static setters, which can also be
 * called directly with values obtained elsewhere.
 */
package com.cyvalix.mobile.cyvalixPortal.custombutton;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets context and observer on a CustomButtonBottomSheet from the providers.
 */
public final class CustomButtonBottomSheet_MembersInjector implements MembersInjector<CustomButtonBottomSheet> {
  private final Provider<FragmentActivity> contextProvider;

  private final Provider<LifeCycleResultObserver> observerProvider;

  public CustomButtonBottomSheet_MembersInjector(Provider<FragmentActivity> contextProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    this.contextProvider = contextProvider;
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<CustomButtonBottomSheet> create(Provider<FragmentActivity> contextProvider,
      Provider<LifeCycleResultObserver> observerProvider) {
    return new CustomButtonBottomSheet_MembersInjector(contextProvider, observerProvider);
  }

  @Override
  public void injectMembers(CustomButtonBottomSheet instance) {
    // The providers are asked on every call, so whether the sheet gets a shared or a fresh object
    // depends on how the component scopes those bindings.
    injectContext(instance, contextProvider.get());
    injectObserver(instance, observerProvider.get());
  }

  /**
   * Writes the field directly, so context must stay non-private.
   */
  public static void injectContext(CustomButtonBottomSheet instance, FragmentActivity context) {
    instance.context = context;
  }

  /**
   * Writes the field directly, so observer must stay non-private.
   */
  public static void injectObserver(CustomButtonBottomSheet instance, LifeCycleResultObserver observer) {
    instance.observer = observer;
  }
}

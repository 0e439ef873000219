/*
 * Supplies PermissionResultObserver to injection: get() takes the FragmentActivity from
 * contextProvider at each call and builds a new observer through LocationResultObserverModule, so
 * no instance is shared between injections.
 */
package com.cyvalix.mobile.cyvalixCore.location;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationResultObserverModule_ProvideObserverFactory implements Factory<PermissionResultObserver> {
  private final Provider<FragmentActivity> contextProvider;

  public LocationResultObserverModule_ProvideObserverFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionResultObserver get() {
    return provideObserver(contextProvider.get());
  }

  public static LocationResultObserverModule_ProvideObserverFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new LocationResultObserverModule_ProvideObserverFactory(contextProvider);
  }

  public static PermissionResultObserver provideObserver(FragmentActivity context) {
    // checkNotNullFromProvides turns a null from the module into an exception here instead of
    // injecting it.
    return Preconditions.checkNotNullFromProvides(LocationResultObserverModule.INSTANCE.provideObserver(context));
  }
}

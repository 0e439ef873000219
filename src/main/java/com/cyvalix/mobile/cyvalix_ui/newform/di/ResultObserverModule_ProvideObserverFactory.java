/*
 * Yields a LifeCycleResultObserver by handing a FragmentActivity, fetched from a Provider, to
 * ResultObserverModule.INSTANCE.provideObserver. Instances of this factory are what feed the
 * observer providers used when fragment fields are injected.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.di;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultObserverModule_ProvideObserverFactory implements Factory<LifeCycleResultObserver> {
  private final Provider<FragmentActivity> contextProvider;

  public ResultObserverModule_ProvideObserverFactory(Provider<FragmentActivity> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LifeCycleResultObserver get() {
    // Both the activity lookup and the module call repeat on every get(), because this factory
    // holds no result of its own.
    return provideObserver(contextProvider.get());
  }

  public static ResultObserverModule_ProvideObserverFactory create(
      Provider<FragmentActivity> contextProvider) {
    return new ResultObserverModule_ProvideObserverFactory(contextProvider);
  }

  public static LifeCycleResultObserver provideObserver(FragmentActivity context) {
    // A null observer from the module raises a NullPointerException here rather than reaching a
    // fragment.
    return Preconditions.checkNotNullFromProvides(ResultObserverModule.INSTANCE.provideObserver(context));
  }
}

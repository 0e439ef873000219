/*
 * Base class the Hilt-annotated application extends. It owns one ApplicationComponentManager whose
 * supplier builds the singleton component around this application. onCreate runs member injection
 * once, before Application.onCreate, through the injector interface that the generated component
 * implements.
 */
package com.cyvalix.mobile.cyvalixPortal;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated
 * class. It creates the SingletonComponent on first use and injects the application in onCreate.
 */
public abstract class Hilt_AppDelegate extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards hiltInternalInject so a second call does not inject members again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The ApplicationContextModule is given this application, so bindings that ask for the
      // application context get this instance.
      return DaggerAppDelegate_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AppDelegate.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first, so injected fields are set by the time the subclass's
    // super.onCreate() returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((AppDelegate_GeneratedInjector) generatedComponent()).injectAppDelegate(UnsafeCasts.<AppDelegate>unsafeCast(this));
    }
  }
}

/*
 * Base Application that owns the app's singleton Hilt component and injects BaseApplication fields
 * once at startup. The component is built by the supplier below from an ApplicationContextModule
 * wrapping this application, and onCreate triggers injection before Application.onCreate runs.
 */
package com.alratec.base;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BaseApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * ApplicationComponentManager holds the component built by this supplier, and generatedComponent
   * reads it back through the manager.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
           return DaggerBaseApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_BaseApplication.this))
              .build();
        }
      });

  public Hilt_BaseApplication() {
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }

  public void injectIfNeeded() {
    // The flag is set before injecting, so repeated calls, including any from subclasses, inject
    // at most once.
    if (!injected) {
      injected = true;
      ((BaseApplication_GeneratedInjector) generatedComponent())
            .injectBaseApplication(UnsafeCasts.<BaseApplication>unsafeCast(this));
    }
  }
  public boolean injected = false;
}

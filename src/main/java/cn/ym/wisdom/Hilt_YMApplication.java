/*
 * Gives the application a Hilt singleton component and injects the application into it. onCreate
 * calls hiltInternalInject, which asks componentManager for the component. The manager builds it
 * from the supplier on first request, and the component's YMApplication injector then fills the
 * application's fields.
 */
package cn.ym.wisdom;

import cn.ym.wisdom.core.CoreApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Builds the singleton component on first use. It names DaggerYMApplication_HiltComponents_SingletonC,
 * so the build compiles it in the Dagger pass that generates that class.
 */
public abstract class Hilt_YMApplication extends CoreApplication implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Passing the application itself to ApplicationContextModule makes it the context the
      // singleton component provides.
      return DaggerYMApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_YMApplication.this))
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

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Runs at most once, before CoreApplication.onCreate.
    if (!injected) {
      // The flag is set before the injector runs, so a re-entrant call during injection returns
      // early.
      injected = true;
      ((YMApplication_GeneratedInjector) generatedComponent()).injectYMApplication(UnsafeCasts.<YMApplication>unsafeCast(this));
    }
  }
}

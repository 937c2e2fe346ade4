/*
 * Dagger factory for AppViewModel_HiltModules.KeyModule's Boolean. The single instance comes from
 * create(), and get() boxes KeyModule.provide().
 */
package cn.ym.wisdom.viewmodel;

import dagger.internal.Factory;

public final class AppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers can get the primitive value without a factory instance.
   */
  public static boolean provide() {
    return AppViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

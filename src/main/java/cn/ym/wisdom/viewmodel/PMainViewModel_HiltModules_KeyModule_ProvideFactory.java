/*
 * Adapts PMainViewModel_HiltModules.KeyModule.provide() to Dagger's Factory<Boolean>: create()
 * returns one shared instance, and get() boxes the result of provide() on each call.
 */
package cn.ym.wisdom.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PMainViewModel_HiltModules.KeyModule.provide();
  }

  // This class is loaded on the first create() call, so the instance is built lazily and only
  // once.
  private static final class InstanceHolder {
    static final PMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

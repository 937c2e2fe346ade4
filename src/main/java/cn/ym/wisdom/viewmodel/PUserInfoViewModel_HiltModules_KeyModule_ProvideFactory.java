/*
 * Serves PUserInfoViewModel_HiltModules.KeyModule.provide(), which returns true, as a Dagger
 * Factory<Boolean>. create() hands back one shared instance, and get() boxes that value on each
 * call.
 */
package cn.ym.wisdom.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PUserInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PUserInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PUserInfoViewModel_HiltModules.KeyModule.provide();
  }

  // Class initialization builds INSTANCE once, when create() first runs.
  private static final class InstanceHolder {
    static final PUserInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PUserInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

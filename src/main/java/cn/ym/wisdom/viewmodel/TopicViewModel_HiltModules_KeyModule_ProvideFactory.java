/*
 * Exposes TopicViewModel_HiltModules.KeyModule.provide(), which returns true, as a Dagger
 * Factory<Boolean>. create() gives one shared instance, and get() boxes the value per call.
 */
package cn.ym.wisdom.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopicViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built once, during class initialization on the first create() call.
  private static final class InstanceHolder {
    static final TopicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

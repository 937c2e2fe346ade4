/*
 * Wraps TopicAnimViewModel_HiltModules.KeyModule.provide(), which returns true, in a Dagger
 * Factory<Boolean>. create() returns a single shared instance, and get() boxes the value each time
 * it is called.
 */
package cn.ym.wisdom.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopicAnimViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopicAnimViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopicAnimViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created during class initialization, triggered by the first create() call.
  private static final class InstanceHolder {
    static final TopicAnimViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopicAnimViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

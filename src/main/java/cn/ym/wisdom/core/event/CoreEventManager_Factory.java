/*
 * Supplies CoreEventManager objects to Dagger by calling the no-argument constructor, while create
 * returns one shared factory that InstanceHolder builds the first time it is touched.
 */
package cn.ym.wisdom.core.event;

import dagger.internal.Factory;

public final class CoreEventManager_Factory implements Factory<CoreEventManager> {
  @Override
  public CoreEventManager get() {
    // Each get builds a new manager, because this factory keeps no cached instance.
    return newInstance();
  }

  public static CoreEventManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoreEventManager newInstance() {
    return new CoreEventManager();
  }

  private static final class InstanceHolder {
    static final CoreEventManager_Factory INSTANCE = new CoreEventManager_Factory();
  }
}

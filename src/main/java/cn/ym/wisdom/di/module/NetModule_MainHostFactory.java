/*
 * Supplies NetModule's mainHost NetConfig to Dagger through one shared factory instance, created
 * lazily.
 */
package cn.ym.wisdom.di.module;

import cn.ym.wisdom.core.network.NetConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_MainHostFactory implements Factory<NetConfig> {
  @Override
  public NetConfig get() {
    return mainHost();
  }

  public static NetModule_MainHostFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetConfig mainHost() {
    // A null NetConfig from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetModule.INSTANCE.mainHost());
  }

  /**
   * Initialized on first use in create(), through JVM class initialization.
   */
  private static final class InstanceHolder {
    static final NetModule_MainHostFactory INSTANCE = new NetModule_MainHostFactory();
  }
}

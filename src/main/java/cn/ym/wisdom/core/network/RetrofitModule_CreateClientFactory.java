/*
 * Supplies Dagger with the OkHttpClient built by RetrofitModule's createClient, and create returns
 * one shared factory instance that holds no state.
 */
package cn.ym.wisdom.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RetrofitModule_CreateClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return createClient();
  }

  public static RetrofitModule_CreateClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient createClient() {
    // checkNotNullFromProvides throws if the module returns null, so a null client never reaches
    // the classes that depend on it.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.createClient());
  }

  private static final class InstanceHolder {
    static final RetrofitModule_CreateClientFactory INSTANCE = new RetrofitModule_CreateClientFactory();
  }
}

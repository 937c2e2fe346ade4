/*
 * Builds a Retrofit instance by passing an OkHttpClient and a NetConfig to RetrofitModule's
 * createRetrofit. This factory holds the two providers it reads from, so each create call makes a
 * new factory rather than returning a shared one.
 */
package cn.ym.wisdom.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_CreateRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<NetConfig> netConfigProvider;

  public RetrofitModule_CreateRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<NetConfig> netConfigProvider) {
    this.clientProvider = clientProvider;
    this.netConfigProvider = netConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every get, the client first and then the config; whether they
    // hand back shared objects depends on the providers passed in.
    return createRetrofit(clientProvider.get(), netConfigProvider.get());
  }

  public static RetrofitModule_CreateRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<NetConfig> netConfigProvider) {
    return new RetrofitModule_CreateRetrofitFactory(clientProvider, netConfigProvider);
  }

  public static Retrofit createRetrofit(OkHttpClient client, NetConfig config) {
    // If the module returns a null Retrofit, this call fails with an exception instead of
    // injecting it.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.createRetrofit(client, config));
  }
}

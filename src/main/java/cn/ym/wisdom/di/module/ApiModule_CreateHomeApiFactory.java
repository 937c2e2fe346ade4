/*
 * Produces HomeApi for Dagger, feeding the provider's Retrofit into ApiModule's createHomeApi.
 */
package cn.ym.wisdom.di.module;

import cn.ym.wisdom.data.api.HomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiModule_CreateHomeApiFactory implements Factory<HomeApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CreateHomeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeApi get() {
    // Retrofit is looked up first, then the module is called; repeated get() calls repeat both
    // steps.
    return createHomeApi(retrofitProvider.get());
  }

  public static ApiModule_CreateHomeApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CreateHomeApiFactory(retrofitProvider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand; a null result throws
   * NullPointerException.
   */
  public static HomeApi createHomeApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createHomeApi(retrofit));
  }
}

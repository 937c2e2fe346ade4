/*
 * Gives Dagger an AppApi by handing the Retrofit from its provider to ApiModule's createAppApi.
 */
package cn.ym.wisdom.di.module;

import cn.ym.wisdom.data.api.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiModule_CreateAppApiFactory implements Factory<AppApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CreateAppApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApi get() {
    // No caching here: every get() asks the provider for Retrofit and the module for a new AppApi.
    return createAppApi(retrofitProvider.get());
  }

  public static ApiModule_CreateAppApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CreateAppApiFactory(retrofitProvider);
  }

  public static AppApi createAppApi(Retrofit retrofit) {
    // A null from the module becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createAppApi(retrofit));
  }
}

/*
 * Supplies UserInfoApi to Dagger by passing the provider's Retrofit into ApiModule's
 * createUserApi.
 */
package cn.ym.wisdom.di.module;

import cn.ym.wisdom.data.api.UserInfoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiModule_CreateUserApiFactory implements Factory<UserInfoApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CreateUserApiFactory(Provider<Retrofit> retrofitProvider) {
    // The provider is kept as given, with no null check made on it here.
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserInfoApi get() {
    // Nothing is stored, so each call yields whatever a fresh module call returns.
    return createUserApi(retrofitProvider.get());
  }

  public static ApiModule_CreateUserApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CreateUserApiFactory(retrofitProvider);
  }

  public static UserInfoApi createUserApi(Retrofit retrofit) {
    // The null check throws NullPointerException rather than handing null onward.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createUserApi(retrofit));
  }
}

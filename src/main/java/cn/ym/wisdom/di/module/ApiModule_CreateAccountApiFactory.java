/*
 * Builds AccountApi objects for Dagger by taking a Retrofit from its provider and passing it to
 * ApiModule's createAccountApi.
 */
package cn.ym.wisdom.di.module;

import cn.ym.wisdom.data.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiModule_CreateAccountApiFactory implements Factory<AccountApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CreateAccountApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    // Each call fetches Retrofit anew and asks the module for a new API; this class caches
    // nothing.
    return createAccountApi(retrofitProvider.get());
  }

  public static ApiModule_CreateAccountApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CreateAccountApiFactory(retrofitProvider);
  }

  public static AccountApi createAccountApi(Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createAccountApi(retrofit));
  }
}

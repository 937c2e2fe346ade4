/*
 * Turns the Retrofit supplied by its provider into a TopicApi through ApiModule's createTopicApi,
 * for use by Dagger.
 */
package cn.ym.wisdom.di.module;

import cn.ym.wisdom.data.api.TopicApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiModule_CreateTopicApiFactory implements Factory<TopicApi> {
  /**
   * A provider is held rather than a Retrofit, so Retrofit is only requested when get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CreateTopicApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TopicApi get() {
    return createTopicApi(retrofitProvider.get());
  }

  public static ApiModule_CreateTopicApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CreateTopicApiFactory(retrofitProvider);
  }

  public static TopicApi createTopicApi(Retrofit retrofit) {
    // Null from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.createTopicApi(retrofit));
  }
}

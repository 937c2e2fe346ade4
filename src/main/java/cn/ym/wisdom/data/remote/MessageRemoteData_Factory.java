/*
 * Produces MessageRemoteData from an AppApi, the same API type that AppRemoteData takes. get reads
 * the provider on each call, and newInstance passes the API to the constructor.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.AppApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessageRemoteData_Factory implements Factory<MessageRemoteData> {
  private final Provider<AppApi> apiProvider;

  public MessageRemoteData_Factory(Provider<AppApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageRemoteData get() {
    return newInstance(apiProvider.get());
  }

  public static MessageRemoteData_Factory create(Provider<AppApi> apiProvider) {
    return new MessageRemoteData_Factory(apiProvider);
  }

  public static MessageRemoteData newInstance(AppApi api) {
    return new MessageRemoteData(api);
  }
}

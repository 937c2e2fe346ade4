/*
 * Produces AppRemoteData by reading an AppApi from its provider on every get and passing it to the
 * constructor through newInstance. create only wraps the given provider in a new factory.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.AppApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppRemoteData_Factory implements Factory<AppRemoteData> {
  private final Provider<AppApi> apiProvider;

  public AppRemoteData_Factory(Provider<AppApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AppRemoteData get() {
    return newInstance(apiProvider.get());
  }

  public static AppRemoteData_Factory create(Provider<AppApi> apiProvider) {
    return new AppRemoteData_Factory(apiProvider);
  }

  public static AppRemoteData newInstance(AppApi api) {
    return new AppRemoteData(api);
  }
}

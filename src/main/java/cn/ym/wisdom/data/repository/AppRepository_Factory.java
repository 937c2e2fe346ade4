/*
 * Builds AppRepository around an AppRemoteData taken from the stored provider on each get, and
 * newInstance lets a caller supply an existing AppRemoteData instead. Each create call wraps the
 * provider in a new factory.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.AppRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<AppRemoteData> remoteProvider;

  public AppRepository_Factory(Provider<AppRemoteData> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public AppRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static AppRepository_Factory create(Provider<AppRemoteData> remoteProvider) {
    return new AppRepository_Factory(remoteProvider);
  }

  public static AppRepository newInstance(AppRemoteData remoteData) {
    return new AppRepository(remoteData);
  }
}

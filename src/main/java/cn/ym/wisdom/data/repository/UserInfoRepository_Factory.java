/*
 * Builds UserInfoRepository around a UserInfoRemoteData read from the provider on each get.
 * newInstance calls the constructor directly, and create returns a new factory that holds the
 * given provider.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.UserInfoRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserInfoRepository_Factory implements Factory<UserInfoRepository> {
  private final Provider<UserInfoRemoteData> remoteProvider;

  public UserInfoRepository_Factory(Provider<UserInfoRemoteData> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public UserInfoRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static UserInfoRepository_Factory create(Provider<UserInfoRemoteData> remoteProvider) {
    return new UserInfoRepository_Factory(remoteProvider);
  }

  public static UserInfoRepository newInstance(UserInfoRemoteData remoteData) {
    return new UserInfoRepository(remoteData);
  }
}

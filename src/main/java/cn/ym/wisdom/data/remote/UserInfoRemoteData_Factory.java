/*
 * Produces UserInfoRemoteData from a UserInfoApi: get reads the provider on each call, and
 * newInstance passes the API to the constructor. The field is named userApiProvider and
 * newInstance's parameter is named api, but both hold the same UserInfoApi type.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.UserInfoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserInfoRemoteData_Factory implements Factory<UserInfoRemoteData> {
  private final Provider<UserInfoApi> userApiProvider;

  public UserInfoRemoteData_Factory(Provider<UserInfoApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public UserInfoRemoteData get() {
    return newInstance(userApiProvider.get());
  }

  public static UserInfoRemoteData_Factory create(Provider<UserInfoApi> userApiProvider) {
    return new UserInfoRemoteData_Factory(userApiProvider);
  }

  public static UserInfoRemoteData newInstance(UserInfoApi api) {
    return new UserInfoRemoteData(api);
  }
}

/*
 * Produces OrgRemoteData from two APIs, a HomeApi and a UserInfoApi, each taken from its own
 * provider whenever get runs. newInstance passes them to the constructor in that order.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.HomeApi;
import cn.ym.wisdom.data.api.UserInfoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgRemoteData_Factory implements Factory<OrgRemoteData> {
  private final Provider<HomeApi> apiProvider;

  private final Provider<UserInfoApi> userApiProvider;

  public OrgRemoteData_Factory(Provider<HomeApi> apiProvider,
      Provider<UserInfoApi> userApiProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public OrgRemoteData get() {
    // The HomeApi is fetched before the UserInfoApi, matching the order of the constructor's
    // parameters; if the first provider throws, the second is not read.
    return newInstance(apiProvider.get(), userApiProvider.get());
  }

  public static OrgRemoteData_Factory create(Provider<HomeApi> apiProvider,
      Provider<UserInfoApi> userApiProvider) {
    return new OrgRemoteData_Factory(apiProvider, userApiProvider);
  }

  public static OrgRemoteData newInstance(HomeApi api, UserInfoApi userApi) {
    return new OrgRemoteData(api, userApi);
  }
}

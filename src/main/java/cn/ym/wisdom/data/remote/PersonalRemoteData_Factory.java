/*
 * Produces PersonalRemoteData from a HomeApi and a UserInfoApi, the same pair that OrgRemoteData
 * takes. get pulls one of each from its provider on every call, and newInstance hands them to the
 * constructor.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.HomeApi;
import cn.ym.wisdom.data.api.UserInfoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonalRemoteData_Factory implements Factory<PersonalRemoteData> {
  private final Provider<HomeApi> apiProvider;

  private final Provider<UserInfoApi> userApiProvider;

  public PersonalRemoteData_Factory(Provider<HomeApi> apiProvider,
      Provider<UserInfoApi> userApiProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public PersonalRemoteData get() {
    // The providers are read in field order, the home API and then the user API; any exception a
    // provider throws leaves get without building an object.
    return newInstance(apiProvider.get(), userApiProvider.get());
  }

  public static PersonalRemoteData_Factory create(Provider<HomeApi> apiProvider,
      Provider<UserInfoApi> userApiProvider) {
    return new PersonalRemoteData_Factory(apiProvider, userApiProvider);
  }

  public static PersonalRemoteData newInstance(HomeApi api, UserInfoApi userApi) {
    return new PersonalRemoteData(api, userApi);
  }
}

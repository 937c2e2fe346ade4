/*
 * Produces AccountRemoteData for Dagger: each get takes an AccountApi from the stored provider and
 * passes it to the constructor through newInstance. newInstance can also be called directly with
 * an AccountApi the caller already has.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountRemoteData_Factory implements Factory<AccountRemoteData> {
  private final Provider<AccountApi> apiProvider;

  public AccountRemoteData_Factory(Provider<AccountApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountRemoteData get() {
    return newInstance(apiProvider.get());
  }

  public static AccountRemoteData_Factory create(Provider<AccountApi> apiProvider) {
    return new AccountRemoteData_Factory(apiProvider);
  }

  public static AccountRemoteData newInstance(AccountApi api) {
    return new AccountRemoteData(api);
  }
}

/*
 * Builds AccountRepository from two data sources, AccountRemoteData and MessageRemoteData, each
 * pulled from its own provider on every get. When these providers are the remote-data factories,
 * each get also reaches the API providers those factories hold.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.AccountRemoteData;
import cn.ym.wisdom.data.remote.MessageRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<AccountRemoteData> remoteProvider;

  private final Provider<MessageRemoteData> messageRemoteProvider;

  public AccountRepository_Factory(Provider<AccountRemoteData> remoteProvider,
      Provider<MessageRemoteData> messageRemoteProvider) {
    this.remoteProvider = remoteProvider;
    this.messageRemoteProvider = messageRemoteProvider;
  }

  @Override
  public AccountRepository get() {
    // The account source comes first and the message source second, matching the order of the
    // constructor's parameters.
    return newInstance(remoteProvider.get(), messageRemoteProvider.get());
  }

  public static AccountRepository_Factory create(Provider<AccountRemoteData> remoteProvider,
      Provider<MessageRemoteData> messageRemoteProvider) {
    return new AccountRepository_Factory(remoteProvider, messageRemoteProvider);
  }

  public static AccountRepository newInstance(AccountRemoteData remoteData,
      MessageRemoteData messageRemoteData) {
    return new AccountRepository(remoteData, messageRemoteData);
  }
}

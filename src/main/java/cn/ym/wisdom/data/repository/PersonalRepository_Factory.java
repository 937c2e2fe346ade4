/*
 * Builds PersonalRepository around a PersonalRemoteData pulled from the provider on every get, and
 * newInstance takes a PersonalRemoteData that already exists. create returns a new factory on each
 * call because each factory holds its own provider.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.PersonalRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonalRepository_Factory implements Factory<PersonalRepository> {
  private final Provider<PersonalRemoteData> remoteProvider;

  public PersonalRepository_Factory(Provider<PersonalRemoteData> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PersonalRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static PersonalRepository_Factory create(Provider<PersonalRemoteData> remoteProvider) {
    return new PersonalRepository_Factory(remoteProvider);
  }

  public static PersonalRepository newInstance(PersonalRemoteData remoteData) {
    return new PersonalRepository(remoteData);
  }
}

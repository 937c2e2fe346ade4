/*
 * Builds PersonalTopicRepository around a PersonalTopicRemoteData from the stored provider. get
 * reads that provider on every call, so whether two repositories share one data source depends on
 * the provider given to create, not on this factory.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.PersonalTopicRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonalTopicRepository_Factory implements Factory<PersonalTopicRepository> {
  private final Provider<PersonalTopicRemoteData> remoteProvider;

  public PersonalTopicRepository_Factory(Provider<PersonalTopicRemoteData> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PersonalTopicRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static PersonalTopicRepository_Factory create(
      Provider<PersonalTopicRemoteData> remoteProvider) {
    return new PersonalTopicRepository_Factory(remoteProvider);
  }

  public static PersonalTopicRepository newInstance(PersonalTopicRemoteData remoteData) {
    return new PersonalTopicRepository(remoteData);
  }
}

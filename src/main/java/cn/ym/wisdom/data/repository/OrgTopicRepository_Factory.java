/*
 * Builds OrgTopicRepository from two topic data sources, an OrgTopicRemoteData and a
 * PersonalTopicRemoteData, each fetched from its provider whenever get runs. The personal source
 * is the same type PersonalTopicRepository is built from, so both repositories can draw on it.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.OrgTopicRemoteData;
import cn.ym.wisdom.data.remote.PersonalTopicRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgTopicRepository_Factory implements Factory<OrgTopicRepository> {
  private final Provider<OrgTopicRemoteData> remoteProvider;

  private final Provider<PersonalTopicRemoteData> personalRemoteProvider;

  public OrgTopicRepository_Factory(Provider<OrgTopicRemoteData> remoteProvider,
      Provider<PersonalTopicRemoteData> personalRemoteProvider) {
    this.remoteProvider = remoteProvider;
    this.personalRemoteProvider = personalRemoteProvider;
  }

  @Override
  public OrgTopicRepository get() {
    // The organisation source is fetched before the personal one to match the constructor, and if
    // the first provider throws, the second is never read.
    return newInstance(remoteProvider.get(), personalRemoteProvider.get());
  }

  public static OrgTopicRepository_Factory create(Provider<OrgTopicRemoteData> remoteProvider,
      Provider<PersonalTopicRemoteData> personalRemoteProvider) {
    return new OrgTopicRepository_Factory(remoteProvider, personalRemoteProvider);
  }

  public static OrgTopicRepository newInstance(OrgTopicRemoteData remoteData,
      PersonalTopicRemoteData personalRemoteData) {
    return new OrgTopicRepository(remoteData, personalRemoteData);
  }
}

/*
 * Produces PersonalTopicRemoteData from a TopicApi taken from the stored provider. This type feeds
 * its own repository and also OrgTopicRepository, whose factory receives it through a provider of
 * this kind.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.TopicApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonalTopicRemoteData_Factory implements Factory<PersonalTopicRemoteData> {
  private final Provider<TopicApi> apiProvider;

  public PersonalTopicRemoteData_Factory(Provider<TopicApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PersonalTopicRemoteData get() {
    return newInstance(apiProvider.get());
  }

  public static PersonalTopicRemoteData_Factory create(Provider<TopicApi> apiProvider) {
    return new PersonalTopicRemoteData_Factory(apiProvider);
  }

  public static PersonalTopicRemoteData newInstance(TopicApi api) {
    return new PersonalTopicRemoteData(api);
  }
}

/*
 * Produces OrgTopicRemoteData from a TopicApi, the same API type that PersonalTopicRemoteData
 * takes. get fetches the API from the provider on each call, and newInstance passes it to the
 * constructor.
 */
package cn.ym.wisdom.data.remote;

import cn.ym.wisdom.data.api.TopicApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgTopicRemoteData_Factory implements Factory<OrgTopicRemoteData> {
  private final Provider<TopicApi> apiProvider;

  public OrgTopicRemoteData_Factory(Provider<TopicApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OrgTopicRemoteData get() {
    return newInstance(apiProvider.get());
  }

  public static OrgTopicRemoteData_Factory create(Provider<TopicApi> apiProvider) {
    return new OrgTopicRemoteData_Factory(apiProvider);
  }

  public static OrgTopicRemoteData newInstance(TopicApi api) {
    return new OrgTopicRemoteData(api);
  }
}

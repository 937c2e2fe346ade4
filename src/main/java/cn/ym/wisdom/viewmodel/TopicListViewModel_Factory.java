/*
 * Builds TopicListViewModel objects for Dagger from a PersonalTopicRepository provider and a
 * CoreEventManager provider. create() stores both providers in a new factory. Each get() reads a
 * value from each provider at that moment and hands both to newInstance(). newInstance() calls the
 * constructor directly, so callers that already hold the repository and event manager can bypass
 * the providers.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.PersonalTopicRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopicListViewModel_Factory implements Factory<TopicListViewModel> {
  private final Provider<PersonalTopicRepository> repositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public TopicListViewModel_Factory(Provider<PersonalTopicRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public TopicListViewModel get() {
    // The repository is fetched first, then the event manager, matching the constructor's
    // parameter order.
    return newInstance(repositoryProvider.get(), eventManagerProvider.get());
  }

  public static TopicListViewModel_Factory create(
      Provider<PersonalTopicRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new TopicListViewModel_Factory(repositoryProvider, eventManagerProvider);
  }

  public static TopicListViewModel newInstance(PersonalTopicRepository repository,
      CoreEventManager eventManager) {
    return new TopicListViewModel(repository, eventManager);
  }
}

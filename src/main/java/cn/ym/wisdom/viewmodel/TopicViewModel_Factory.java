/*
 * Builds TopicViewModel objects for Dagger from three providers: PersonalTopicRepository,
 * AppRepository and CoreEventManager. create() stores all three in a new factory. Each get() asks
 * every provider for a value at call time and passes the values to newInstance(). newInstance()
 * invokes the constructor directly, so code that already holds all three dependencies can call it
 * without providers.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.AppRepository;
import cn.ym.wisdom.data.repository.PersonalTopicRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopicViewModel_Factory implements Factory<TopicViewModel> {
  private final Provider<PersonalTopicRepository> repositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public TopicViewModel_Factory(Provider<PersonalTopicRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public TopicViewModel get() {
    // Providers are read in constructor order: personal topic repository, app repository, event
    // manager.
    return newInstance(repositoryProvider.get(), appRepositoryProvider.get(), eventManagerProvider.get());
  }

  public static TopicViewModel_Factory create(
      Provider<PersonalTopicRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new TopicViewModel_Factory(repositoryProvider, appRepositoryProvider, eventManagerProvider);
  }

  // The two repository parameters have distinct types, so Dagger resolves each through its own
  // binding.
  public static TopicViewModel newInstance(PersonalTopicRepository repository,
      AppRepository appRepository, CoreEventManager eventManager) {
    return new TopicViewModel(repository, appRepository, eventManager);
  }
}

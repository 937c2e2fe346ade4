/*
 * Builds PMainViewModel objects for Dagger from three providers: a PersonalRepository, a
 * PersonalTopicRepository and a CoreEventManager. get() takes one value from each and passes them
 * to newInstance, which calls the view model constructor. create wraps the three providers in a
 * new factory, and newInstance also serves callers holding the dependencies directly.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.PersonalRepository;
import cn.ym.wisdom.data.repository.PersonalTopicRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PMainViewModel_Factory implements Factory<PMainViewModel> {
  private final Provider<PersonalRepository> repositoryProvider;

  private final Provider<PersonalTopicRepository> topicRepositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public PMainViewModel_Factory(Provider<PersonalRepository> repositoryProvider,
      Provider<PersonalTopicRepository> topicRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    // The providers are stored as given and read again on each get(). The factory itself caches no
    // dependency.
    this.repositoryProvider = repositoryProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public PMainViewModel get() {
    // Every call yields a new view model. Arguments follow the constructor's order: personal
    // repository, personal topic repository, event manager.
    return newInstance(repositoryProvider.get(), topicRepositoryProvider.get(), eventManagerProvider.get());
  }

  public static PMainViewModel_Factory create(Provider<PersonalRepository> repositoryProvider,
      Provider<PersonalTopicRepository> topicRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new PMainViewModel_Factory(repositoryProvider, topicRepositoryProvider, eventManagerProvider);
  }

  public static PMainViewModel newInstance(PersonalRepository repository,
      PersonalTopicRepository topicRepository, CoreEventManager eventManager) {
    return new PMainViewModel(repository, topicRepository, eventManager);
  }
}

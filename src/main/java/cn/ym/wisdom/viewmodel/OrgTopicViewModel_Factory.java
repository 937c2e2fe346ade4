/*
 * Builds OrgTopicViewModel objects for Dagger from three providers: an OrgTopicRepository, an
 * AppRepository and a CoreEventManager. get() takes one value from each, in that order, and hands
 * them to newInstance, which calls the view model constructor. create only wraps the three
 * providers in a new factory.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.AppRepository;
import cn.ym.wisdom.data.repository.OrgTopicRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgTopicViewModel_Factory implements Factory<OrgTopicViewModel> {
  private final Provider<OrgTopicRepository> repositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public OrgTopicViewModel_Factory(Provider<OrgTopicRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    // The three providers are kept unchanged for the life of the factory. Each get() call reads
    // all three again.
    this.repositoryProvider = repositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public OrgTopicViewModel get() {
    // Returns a new view model on every call. The order of arguments here must match the
    // constructor's parameter order: topic repository, app repository, event manager.
    return newInstance(repositoryProvider.get(), appRepositoryProvider.get(), eventManagerProvider.get());
  }

  public static OrgTopicViewModel_Factory create(
      Provider<OrgTopicRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new OrgTopicViewModel_Factory(repositoryProvider, appRepositoryProvider, eventManagerProvider);
  }

  public static OrgTopicViewModel newInstance(OrgTopicRepository repository,
      AppRepository appRepository, CoreEventManager eventManager) {
    return new OrgTopicViewModel(repository, appRepository, eventManager);
  }
}

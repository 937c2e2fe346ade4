/*
 * Builds FeedbackViewModel objects for Dagger from three providers: two of type AppRepository and
 * one CoreEventManager. get() takes one value from each, in field order, and passes them to
 * newInstance, which calls the constructor. create builds a new factory around the three
 * providers.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public FeedbackViewModel_Factory(Provider<AppRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    // The two AppRepository providers share a type, so only their position tells them apart. The
    // first feeds repository and the second feeds appRepository. The constructor, create and
    // newInstance must keep that order.
    this.repositoryProvider = repositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Builds a new view model on each call, drawing the three dependencies from the providers in
    // this order.
    return newInstance(repositoryProvider.get(), appRepositoryProvider.get(), eventManagerProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<AppRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new FeedbackViewModel_Factory(repositoryProvider, appRepositoryProvider, eventManagerProvider);
  }

  public static FeedbackViewModel newInstance(AppRepository repository, AppRepository appRepository,
      CoreEventManager eventManager) {
    return new FeedbackViewModel(repository, appRepository, eventManager);
  }
}

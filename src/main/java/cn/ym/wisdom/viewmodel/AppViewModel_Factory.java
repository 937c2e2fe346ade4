/*
 * Builds AppViewModel objects for Dagger from an AppRepository provider and a CoreEventManager
 * provider. get() takes one value from each provider and hands them to newInstance, which calls
 * the constructor. create only wraps the providers in a new factory.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public AppViewModel_Factory(Provider<AppRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public AppViewModel get() {
    // A new AppViewModel comes from every call. Repository and event manager are fetched fresh
    // from their providers, in constructor argument order.
    return newInstance(repositoryProvider.get(), eventManagerProvider.get());
  }

  public static AppViewModel_Factory create(Provider<AppRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new AppViewModel_Factory(repositoryProvider, eventManagerProvider);
  }

  public static AppViewModel newInstance(AppRepository repository, CoreEventManager eventManager) {
    return new AppViewModel(repository, eventManager);
  }
}

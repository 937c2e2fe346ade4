/*
 * Builds OrgMainViewModel objects for Dagger from an OrgRepository provider and a CoreEventManager
 * provider. get() pulls one value from each and hands them to newInstance, which calls the
 * constructor. create only wraps the providers in a new factory, and newInstance also serves
 * callers that already hold both dependencies.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.OrgRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgMainViewModel_Factory implements Factory<OrgMainViewModel> {
  private final Provider<OrgRepository> repositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public OrgMainViewModel_Factory(Provider<OrgRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public OrgMainViewModel get() {
    // Each call builds a separate view model and asks both providers again.
    return newInstance(repositoryProvider.get(), eventManagerProvider.get());
  }

  public static OrgMainViewModel_Factory create(Provider<OrgRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new OrgMainViewModel_Factory(repositoryProvider, eventManagerProvider);
  }

  public static OrgMainViewModel newInstance(OrgRepository repository,
      CoreEventManager eventManager) {
    return new OrgMainViewModel(repository, eventManager);
  }
}

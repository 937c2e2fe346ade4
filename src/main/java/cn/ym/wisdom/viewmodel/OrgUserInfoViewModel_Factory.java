/*
 * Builds OrgUserInfoViewModel objects for Dagger from an OrgRepository provider and a
 * CoreEventManager provider. get() takes one value from each and hands them to newInstance, which
 * calls the constructor. create wraps the providers in a new factory, and newInstance lets code
 * that already has both dependencies skip the providers.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.OrgRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgUserInfoViewModel_Factory implements Factory<OrgUserInfoViewModel> {
  private final Provider<OrgRepository> orgRepositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public OrgUserInfoViewModel_Factory(Provider<OrgRepository> orgRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.orgRepositoryProvider = orgRepositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public OrgUserInfoViewModel get() {
    // Makes a new view model on every call. The repository and event manager are fetched from
    // their providers each time, in constructor argument order.
    return newInstance(orgRepositoryProvider.get(), eventManagerProvider.get());
  }

  public static OrgUserInfoViewModel_Factory create(
      Provider<OrgRepository> orgRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new OrgUserInfoViewModel_Factory(orgRepositoryProvider, eventManagerProvider);
  }

  public static OrgUserInfoViewModel newInstance(OrgRepository orgRepository,
      CoreEventManager eventManager) {
    return new OrgUserInfoViewModel(orgRepository, eventManager);
  }
}

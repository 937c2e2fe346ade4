/*
 * Builds AccountViewModel objects for Dagger. The factory holds two providers. Each get() takes an
 * AccountRepository and a CoreEventManager from them and passes both to newInstance, which calls
 * the view model constructor. create wraps the given providers in a new factory.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AccountRepository> repositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public AccountViewModel_Factory(Provider<AccountRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public AccountViewModel get() {
    // Every call builds a new view model. The two dependencies are whatever the providers return
    // at that moment, taken in constructor argument order.
    return newInstance(repositoryProvider.get(), eventManagerProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<AccountRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new AccountViewModel_Factory(repositoryProvider, eventManagerProvider);
  }

  public static AccountViewModel newInstance(AccountRepository repository,
      CoreEventManager eventManager) {
    return new AccountViewModel(repository, eventManager);
  }
}

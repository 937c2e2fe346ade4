/*
 * Builds PUserInfoViewModel objects for Dagger from a PersonalRepository provider and a
 * CoreEventManager provider. create() stores both providers in a new factory. get() asks each
 * provider for a value at call time and passes both to newInstance(). newInstance() calls the
 * constructor directly, so code that already holds both dependencies can skip the providers.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.PersonalRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PUserInfoViewModel_Factory implements Factory<PUserInfoViewModel> {
  private final Provider<PersonalRepository> repositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public PUserInfoViewModel_Factory(Provider<PersonalRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public PUserInfoViewModel get() {
    // Arguments follow the constructor's order: repository first, then event manager.
    return newInstance(repositoryProvider.get(), eventManagerProvider.get());
  }

  public static PUserInfoViewModel_Factory create(Provider<PersonalRepository> repositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new PUserInfoViewModel_Factory(repositoryProvider, eventManagerProvider);
  }

  public static PUserInfoViewModel newInstance(PersonalRepository repository,
      CoreEventManager eventManager) {
    return new PUserInfoViewModel(repository, eventManager);
  }
}

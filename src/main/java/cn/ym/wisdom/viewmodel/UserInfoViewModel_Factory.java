/*
 * Builds UserInfoViewModel objects for Dagger from three providers: UserInfoRepository,
 * AppRepository and CoreEventManager. create() keeps all three in a new factory. get() asks each
 * provider for a value when called and forwards the values to newInstance(). newInstance() runs
 * the constructor directly, so code with the three dependencies already in hand can call it
 * without providers.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;
import cn.ym.wisdom.data.repository.AppRepository;
import cn.ym.wisdom.data.repository.UserInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserInfoViewModel_Factory implements Factory<UserInfoViewModel> {
  private final Provider<UserInfoRepository> repositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CoreEventManager> eventManagerProvider;

  public UserInfoViewModel_Factory(Provider<UserInfoRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public UserInfoViewModel get() {
    // Providers are read in the constructor's order: user info repository, app repository, event
    // manager.
    return newInstance(repositoryProvider.get(), appRepositoryProvider.get(), eventManagerProvider.get());
  }

  public static UserInfoViewModel_Factory create(Provider<UserInfoRepository> repositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<CoreEventManager> eventManagerProvider) {
    return new UserInfoViewModel_Factory(repositoryProvider, appRepositoryProvider, eventManagerProvider);
  }

  // The two repository parameters have different types, so each one is resolved through its own
  // binding.
  public static UserInfoViewModel newInstance(UserInfoRepository repository,
      AppRepository appRepository, CoreEventManager eventManager) {
    return new UserInfoViewModel(repository, appRepository, eventManager);
  }
}

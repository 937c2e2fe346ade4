/*
 * Declares UserInfoViewModel to Hilt through two Dagger modules that share its class as the map
 * key. BindsModule maps the key to the injected instance, typed as ViewModel, in the
 * HiltViewModelMap map. KeyModule maps the same key to true in the key-set map.
 */
package cn.ym.wisdom.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * The module that declares what ViewModel classes will be built in this component.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserInfoViewModel_HiltModules {
  // Private constructor: the class only holds the nested modules.
  private UserInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(UserInfoViewModel.class)
    public abstract ViewModel binds(UserInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(UserInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

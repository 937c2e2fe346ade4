/*
 * Declares PUserInfoViewModel to Hilt through two Dagger modules that share one class key.
 * BindsModule maps that key to the injected instance, upcast to ViewModel, in the HiltViewModelMap
 * map. KeyModule adds true under the same key to the key-set map.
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
public final class PUserInfoViewModel_HiltModules {
  // Private constructor: the outer class only groups the nested modules.
  private PUserInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PUserInfoViewModel.class)
    public abstract ViewModel binds(PUserInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PUserInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

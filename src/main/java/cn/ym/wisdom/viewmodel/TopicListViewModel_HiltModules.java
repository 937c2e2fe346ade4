/*
 * Declares TopicListViewModel to Hilt through two Dagger modules that use its class as the map
 * key. BindsModule puts the injected instance, typed as ViewModel, into the HiltViewModelMap map.
 * KeyModule puts true under that key into the key-set map.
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
public final class TopicListViewModel_HiltModules {
  // Private constructor: this class only groups the modules and is not instantiated here.
  private TopicListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TopicListViewModel.class)
    public abstract ViewModel binds(TopicListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TopicListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

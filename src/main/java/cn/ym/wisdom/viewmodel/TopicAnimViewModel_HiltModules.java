/*
 * Registers TopicAnimViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule binds the injected TopicAnimViewModel as a ViewModel into the HiltViewModelMap map,
 * and KeyModule contributes true for that key to the key-set map.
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
public final class TopicAnimViewModel_HiltModules {
  // Private constructor: the outer class serves only to group the two modules.
  private TopicAnimViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TopicAnimViewModel.class)
    public abstract ViewModel binds(TopicAnimViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TopicAnimViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Places OrgMainViewModel in Hilt's view model map under one lazy class key. BindsModule binds the
 * injected OrgMainViewModel as a ViewModel for that key. KeyModule contributes the same key to
 * Hilt's key set with the value true, so the two entries line up by key.
 */
package cn.ym.wisdom.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OrgMainViewModel_HiltModules {
  private OrgMainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(OrgMainViewModel.class)
    public abstract ViewModel binds(OrgMainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(OrgMainViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

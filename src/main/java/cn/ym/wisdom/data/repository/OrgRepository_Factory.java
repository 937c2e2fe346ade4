/*
 * Builds OrgRepository around a single OrgRemoteData read from the provider on each get, so the
 * repository is given no API object directly. newInstance accepts an OrgRemoteData that is already
 * built.
 */
package cn.ym.wisdom.data.repository;

import cn.ym.wisdom.data.remote.OrgRemoteData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrgRepository_Factory implements Factory<OrgRepository> {
  private final Provider<OrgRemoteData> remoteProvider;

  public OrgRepository_Factory(Provider<OrgRemoteData> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public OrgRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static OrgRepository_Factory create(Provider<OrgRemoteData> remoteProvider) {
    return new OrgRepository_Factory(remoteProvider);
  }

  public static OrgRepository newInstance(OrgRemoteData remoteData) {
    return new OrgRepository(remoteData);
  }
}

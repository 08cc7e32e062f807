/*
 * Adapts a data.device DeviceRepository into the domain.repository DeviceInfoRepository binding
 * via AppModule.provideDeviceRepository. The domain DeviceInfoRepository is a different type from
 * the data.local one that DataStoreFactory binds, so the two are separate keys in the graph.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;
import com.tallavik.beatrice.data.device.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DomainRepositoryFactory implements Factory<DeviceInfoRepository> {
  private final AppModule module;

  private final Provider<DeviceRepository> repositorySource;

  public DomainRepositoryFactory(AppModule module, Provider<DeviceRepository> repositorySource) {
    this.module = module;
    this.repositorySource = repositorySource;
  }

  @Override
  public DeviceInfoRepository get() {
    return provideDomainRepository();
  }

  public DeviceInfoRepository provideDomainRepository() {
    // repositorySource is consulted on each call, and a null module result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDeviceRepository(repositorySource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainRepositoryFactory create(AppModule module,
      Provider<DeviceRepository> repositorySource) {
    return new DomainRepositoryFactory(module, repositorySource);
  }
}

package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.data.device.DeviceStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds PreferenceRepository from a DeviceStatusRepository. DomainServiceFactory takes this same
 * type as its useCase provider.
 */
public final class UseCaseFactory implements Factory<PreferenceRepository> {
  private final AppModule module;

  private final Provider<DeviceStatusRepository> useCaseSource;

  public UseCaseFactory(AppModule module, Provider<DeviceStatusRepository> useCaseSource) {
    this.module = module;
    this.useCaseSource = useCaseSource;
  }

  @Override
  public PreferenceRepository get() {
    return provideUseCase();
  }

  /**
   * Each call resolves the source again. A null module result throws NullPointerException.
   */
  public PreferenceRepository provideUseCase() {
    return Preconditions.checkNotNull(module.provideDeviceStatusRepository(useCaseSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCaseFactory create(AppModule module, Provider<DeviceStatusRepository> useCaseSource) {
    return new UseCaseFactory(module, useCaseSource);
  }
}

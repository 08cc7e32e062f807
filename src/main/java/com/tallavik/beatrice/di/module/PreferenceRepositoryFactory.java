/*
 * A DeviceStatusRepository from the useCaseSource provider is passed to
 * AppModule.provideDeviceStatusRepository, and that result is what gets injected. Nothing is
 * cached here, so each get() repeats the provider lookup and the module call.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.data.device.DeviceStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds PreferenceRepository from a DeviceStatusRepository. ConnectionRepositoryFactory takes this
 * same type as its preferenceRepository provider.
 */
public final class PreferenceRepositoryFactory implements Factory<PreferenceRepository> {
  private final AppModule module;

  private final Provider<DeviceStatusRepository> useCaseSource;

  public PreferenceRepositoryFactory(AppModule module, Provider<DeviceStatusRepository> useCaseSource) {
    this.module = module;
    this.useCaseSource = useCaseSource;
  }

  @Override
  public PreferenceRepository get() {
    return providePreferenceRepository();
  }

  public PreferenceRepository providePreferenceRepository() {
    // The module method is named for DeviceStatusRepository, but its result is returned as
    // PreferenceRepository; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideDeviceStatusRepository(useCaseSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferenceRepositoryFactory create(AppModule module, Provider<DeviceStatusRepository> useCaseSource) {
    return new PreferenceRepositoryFactory(module, useCaseSource);
  }
}

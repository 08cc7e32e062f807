/*
 * Turns a LocationMonitor from the settingsSource provider into the domain LocationRepository by
 * calling AppModule.provideLocationRepository. The factory keeps no instance of its own: get()
 * delegates to provideLocationRepository, which asks the provider and the module afresh each time.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.repository.LocationRepository;
import com.tallavik.beatrice.infrastructure.device.LocationMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationRepositoryFactory implements Factory<LocationRepository> {
  private final AppModule module;

  private final Provider<LocationMonitor> settingsSource;

  public LocationRepositoryFactory(AppModule module, Provider<LocationMonitor> settingsSource) {
    this.module = module;
    this.settingsSource = settingsSource;
  }

  @Override
  public LocationRepository get() {
    return provideLocationRepository();
  }

  public LocationRepository provideLocationRepository() {
    // A null repository from the module throws NullPointerException with the quoted message.
    return Preconditions.checkNotNull(module.provideLocationRepository(settingsSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationRepositoryFactory create(AppModule module, Provider<LocationMonitor> settingsSource) {
    return new LocationRepositoryFactory(module, settingsSource);
  }
}

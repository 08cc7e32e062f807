/*
 * Binds the domain Marker to what AppModule.provideMarker builds from a DeviceSettingsRepository
 * supplied by validatorSource; each get() repeats the provider lookup and the module call.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.repository.Marker;
import com.tallavik.beatrice.data.device.DeviceSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MarkerFactory implements Factory<Marker> {
  private final AppModule module;

  private final Provider<DeviceSettingsRepository> validatorSource;

  public MarkerFactory(AppModule module, Provider<DeviceSettingsRepository> validatorSource) {
    this.module = module;
    this.validatorSource = validatorSource;
  }

  @Override
  public Marker get() {
    return provideMarker();
  }

  public Marker provideMarker() {
    // The module must not return null, since checkNotNull throws NullPointerException otherwise.
    return Preconditions.checkNotNull(module.provideMarker(validatorSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the two arguments; nothing is resolved until get() is called.
   */
  public static MarkerFactory create(AppModule module,
      Provider<DeviceSettingsRepository> validatorSource) {
    return new MarkerFactory(module, validatorSource);
  }
}

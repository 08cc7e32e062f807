package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.DefaultSettings;
import com.tallavik.beatrice.data.EqualizerSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds EqualizerSettings, built by the module from DefaultSettings.
 */
public final class RepositoryFactory implements Factory<EqualizerSettings> {
  private final AppModule module;

  private final Provider<DefaultSettings> dataSource;

  public RepositoryFactory(AppModule module, Provider<DefaultSettings> dataSource) {
    this.module = module;
    this.dataSource = dataSource;
  }

  @Override
  public EqualizerSettings get() {
    return provideRepository();
  }

  /**
   * module.provideSettings runs on every get(). A null result throws NullPointerException
   * instead of being injected.
   */
  public EqualizerSettings provideRepository() {
    return Preconditions.checkNotNull(module.provideSettings(dataSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryFactory create(AppModule module, Provider<DefaultSettings> dataSource) {
    return new RepositoryFactory(module, dataSource);
  }
}

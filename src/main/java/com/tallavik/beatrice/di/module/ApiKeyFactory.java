package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiKeyFactory implements Factory<String> {
  private final AppModule module;

  public ApiKeyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideApiKey();
  }

  /**
   * Returns module.provideDatabaseName() as this factory's String. Only null is rejected, with a
   * NullPointerException.
   */
  public String provideApiKey() {
    return Preconditions.checkNotNull(module.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiKeyFactory create(AppModule module) {
    return new ApiKeyFactory(module);
  }
}

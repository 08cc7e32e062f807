package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNameFactory implements Factory<String> {
  private final AppModule module;

  public AppNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAppName();
  }

  /**
   * Returns module.provideLanguageCode(). A null value throws NullPointerException before any
   * consumer sees it.
   */
  public String provideAppName() {
    return Preconditions.checkNotNull(module.provideLanguageCode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppNameFactory create(AppModule module) {
    return new AppNameFactory(module);
  }
}

/*
 * Supplies the model code String from AppModule. It is read through provideModelCode() on each
 * get(), and nothing is stored between calls.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelCodeFactory implements Factory<String> {
  private final AppModule module;

  public ModelCodeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideModelCode();
  }

  /**
   * Returns module.provideModelCode(). A null value throws NullPointerException before any
   * consumer sees it.
   */
  public String provideModelCode() {
    return Preconditions.checkNotNull(module.provideModelCode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelCodeFactory create(AppModule module) {
    // Only wraps the module; provideModelCode() is not called until get().
    return new ModelCodeFactory(module);
  }
}

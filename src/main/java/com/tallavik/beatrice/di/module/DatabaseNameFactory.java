/*
 * Supplies the database name String from AppModule. The module is called again on every get(), and
 * the result is not stored between calls.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseNameFactory implements Factory<String> {
  private final AppModule module;

  public DatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDatabaseName();
  }

  /**
   * Returns module.provideDatabaseName() as this factory's String. Only null is rejected, with a
   * NullPointerException.
   */
  public String provideDatabaseName() {
    return Preconditions.checkNotNull(module.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseNameFactory create(AppModule module) {
    // No module call happens here; the name is read only when get() runs.
    return new DatabaseNameFactory(module);
  }
}

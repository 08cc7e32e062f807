/*
 * Supplies the Room Migration array from AppModule.provideMigrations, with no dependencies beyond
 * the module; each get() calls the module again.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MigrationsFactory implements Factory<android.arch.persistence.room.migration.Migration[]> {
  private final AppModule module;

  public MigrationsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public android.arch.persistence.room.migration.Migration[] get() {
    return provideMigrations();
  }

  public android.arch.persistence.room.migration.Migration[] provideMigrations() {
    // A null array throws NullPointerException, while an empty array passes the check.
    return Preconditions.checkNotNull(module.provideMigrations(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MigrationsFactory create(AppModule module) {
    return new MigrationsFactory(module);
  }
}

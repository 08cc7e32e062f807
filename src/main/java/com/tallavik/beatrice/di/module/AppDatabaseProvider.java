/*
 * Adapts AppModule.provideAppDatabase to a Dagger Factory. Each get() takes a context, a database
 * name and the migration array from its three providers and asks the module for a database.
 * Nothing is cached here, so every get() returns whatever a fresh provideAppDatabase call builds,
 * and a caller that needs one shared database must memoize it, for example with DoubleCheck.
 */
package com.tallavik.beatrice.di.module;

import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.tallavik.beatrice.data.db.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseProvider implements Factory<AppDatabase> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<String> databaseNameProvider;
    private final Provider<Migration[]> migrationsProvider;

    public AppDatabaseProvider(AppModule module, Provider<Context> contextProvider, Provider<String> databaseNameProvider, Provider<Migration[]> migrationsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.databaseNameProvider = databaseNameProvider;
        this.migrationsProvider = migrationsProvider;
    }

    @Override
    public AppDatabase get() {
        // A null from the module throws NullPointerException with the quoted message.
        return Preconditions.checkNotNull(this.module.provideAppDatabase(this.contextProvider.get(), this.databaseNameProvider.get(), this.migrationsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppDatabaseProvider create(AppModule module, Provider<Context> contextProvider, Provider<String> databaseNameProvider, Provider<Migration[]> migrationsProvider) {
        return new AppDatabaseProvider(module, contextProvider, databaseNameProvider, migrationsProvider);
    }
}

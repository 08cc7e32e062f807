/*
 * Supplies the ModeStore binding. get() takes a ModePreferences from prefsProvider and passes it
 * through AppModule.provideModeStore, which returns its argument, so the result is the same object
 * the provider gave.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.preferences.ModePreferences;
import com.tallavik.beatrice.data.preferences.ModeStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDataSourceProvider implements Factory<ModeStore> {
    private final AppModule module;
    private final Provider<ModePreferences> prefsProvider;

    public LocalDataSourceProvider(AppModule module, Provider<ModePreferences> prefsProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public ModeStore get() {
        // A null ModePreferences is caught here as a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideModeStore(this.prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocalDataSourceProvider create(AppModule module, Provider<ModePreferences> prefsProvider) {
        return new LocalDataSourceProvider(module, prefsProvider);
    }
}

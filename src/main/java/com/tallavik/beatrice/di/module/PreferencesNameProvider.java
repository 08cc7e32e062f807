/*
 * Exposes AppModule.providePreferencesName as a Factory<String>. Each get() asks the module again,
 * and the null check fails only if the module returns null.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesNameProvider implements Factory<String> {
    private final AppModule module;

    public PreferencesNameProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return Preconditions.checkNotNull(this.module.providePreferencesName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PreferencesNameProvider create(AppModule module) {
        return new PreferencesNameProvider(module);
    }
}

/*
 * Dagger-style factory for ModePreferences that takes a Context and a file name from providers.
 * Every get() builds a new ModePreferences, but instances given the same name read and write one
 * shared SharedPreferences file.
 */
package com.tallavik.beatrice.data.preferences;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModePreferencesFactory implements Factory<ModePreferences> {
    private final Provider<Context> contextProvider;

    private final Provider<String> nameProvider;

    public ModePreferencesFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public ModePreferences get() {
        return new ModePreferences(contextProvider.get(), nameProvider.get());
    }

    public static ModePreferencesFactory create(Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new ModePreferencesFactory(contextProvider, nameProvider);
    }
}

/*
 * Supplies the system PowerManager: each get() takes a Context from contextProvider and has
 * AppModule look the service up, with no caching here.
 */
package com.tallavik.beatrice.di.module;

import android.content.Context;
import android.os.PowerManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PowerManagerProvider implements Factory<PowerManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public PowerManagerProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PowerManager get() {
        // getSystemService may return null; checkNotNull turns that into a NullPointerException
        // with the quoted message.
        return Preconditions.checkNotNull(this.module.providePowerManager(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PowerManagerProvider create(AppModule module, Provider<Context> contextProvider) {
        return new PowerManagerProvider(module, contextProvider);
    }
}

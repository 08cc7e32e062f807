package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.DeviceSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * provideDeviceInfo constructs a new DeviceSession on each call, so every get() returns a
 * separate, unshared session.
 */
public final class ContextProvider implements Factory<DeviceSession> {
    private final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public DeviceSession get() {
        return Preconditions.checkNotNull(this.module.provideDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextProvider create(AppModule module) {
        return new ContextProvider(module);
    }
}

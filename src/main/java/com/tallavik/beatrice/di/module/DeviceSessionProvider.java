package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.DeviceSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * provideDeviceSession constructs a new DeviceSession on each call, so every get() returns a
 * separate, unshared session.
 */
public final class DeviceSessionProvider implements Factory<DeviceSession> {
    private final AppModule module;

    public DeviceSessionProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public DeviceSession get() {
        return Preconditions.checkNotNull(this.module.provideDeviceSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DeviceSessionProvider create(AppModule module) {
        return new DeviceSessionProvider(module);
    }
}

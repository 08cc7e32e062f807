/*
 * Dagger-style factory that builds a DeviceStatusSourceProvider from a Context provider and a
 * DeviceInfoCache provider. Each get() reads both providers and constructs a new instance, while
 * create() only captures them.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;

import com.tallavik.beatrice.data.local.DeviceInfoCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceStatusSourceProviderFactory implements Factory<DeviceStatusSourceProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceInfoCache> dataSourceProvider;

    public DeviceStatusSourceProviderFactory(
            Provider<Context> contextProvider, Provider<DeviceInfoCache> dataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * Any Context binding works here, because the DeviceStatusSourceProvider constructor keeps
     * only the application context.
     */
    @Override
    public DeviceStatusSourceProvider get() {
        return new DeviceStatusSourceProvider(contextProvider.get(), dataSourceProvider.get());
    }

    public static DeviceStatusSourceProviderFactory create(
            Provider<Context> contextProvider, Provider<DeviceInfoCache> dataSourceProvider) {
        return new DeviceStatusSourceProviderFactory(contextProvider, dataSourceProvider);
    }
}

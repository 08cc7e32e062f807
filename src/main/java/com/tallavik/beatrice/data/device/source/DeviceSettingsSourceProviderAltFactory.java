/*
 * Dagger-style factory producing DeviceSettingsSourceProviderAlt from a Context provider and an
 * ObjectCache provider. Each get() draws both values and builds a new instance, while create()
 * only wraps the providers.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;

import com.tallavik.beatrice.data.local.ObjectCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceSettingsSourceProviderAltFactory implements Factory<DeviceSettingsSourceProviderAlt> {
    private final Provider<Context> contextProvider;

    private final Provider<ObjectCache> dataSourceProvider;

    public DeviceSettingsSourceProviderAltFactory(
            Provider<Context> contextProvider, Provider<ObjectCache> dataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * The context is read before the cache, and the constructor then swaps it for the application
     * context, so callers may bind any Context.
     */
    @Override
    public DeviceSettingsSourceProviderAlt get() {
        return new DeviceSettingsSourceProviderAlt(contextProvider.get(), dataSourceProvider.get());
    }

    public static DeviceSettingsSourceProviderAltFactory create(
            Provider<Context> contextProvider, Provider<ObjectCache> dataSourceProvider) {
        return new DeviceSettingsSourceProviderAltFactory(contextProvider, dataSourceProvider);
    }
}

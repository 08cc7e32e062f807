/*
 * Dagger-style factory producing DeviceSettingsSourceProvider from a Context provider and an
 * ObjectStore provider. Each get() draws both values and builds a new instance, while create()
 * only wraps the providers.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;

import com.tallavik.beatrice.data.local.ObjectStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceSettingsSourceProviderFactory implements Factory<DeviceSettingsSourceProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<ObjectStore> dataSourceProvider;

    public DeviceSettingsSourceProviderFactory(
            Provider<Context> contextProvider, Provider<ObjectStore> dataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * Any Context binding works here, because the DeviceSettingsSourceProvider constructor keeps
     * only the application context.
     */
    @Override
    public DeviceSettingsSourceProvider get() {
        return new DeviceSettingsSourceProvider(contextProvider.get(), dataSourceProvider.get());
    }

    public static DeviceSettingsSourceProviderFactory create(
            Provider<Context> contextProvider, Provider<ObjectStore> dataSourceProvider) {
        return new DeviceSettingsSourceProviderFactory(contextProvider, dataSourceProvider);
    }
}

/*
 * Dagger-style factory that builds a DeviceInfoSourceProvider from a Context provider and a local
 * DeviceInfoRepository provider. Each get() reads both providers and constructs a new provider
 * object, while create() only captures the two providers.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;

import com.tallavik.beatrice.data.local.DeviceInfoRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoSourceProviderFactory implements Factory<DeviceInfoSourceProvider> {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceInfoRepository> dataSourceProvider;

    public DeviceInfoSourceProviderFactory(
            Provider<Context> contextProvider, Provider<DeviceInfoRepository> dataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * Any Context binding works here, because the DeviceInfoSourceProvider constructor replaces it
     * with its application context.
     */
    @Override
    public DeviceInfoSourceProvider get() {
        return new DeviceInfoSourceProvider(contextProvider.get(), dataSourceProvider.get());
    }

    public static DeviceInfoSourceProviderFactory create(
            Provider<Context> contextProvider, Provider<DeviceInfoRepository> dataSourceProvider) {
        return new DeviceInfoSourceProviderFactory(contextProvider, dataSourceProvider);
    }
}

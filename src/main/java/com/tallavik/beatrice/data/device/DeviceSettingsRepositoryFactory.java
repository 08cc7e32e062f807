/*
 * Builds DeviceSettingsRepository instances for a Dagger-style graph from six providers, one per
 * repository constructor argument. The constructor and create() only capture the providers. Each
 * get() then reads every provider once and constructs a new repository from the results.
 */
package com.tallavik.beatrice.data.device;

import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProvider;
import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProviderAlt;
import com.tallavik.beatrice.data.mapper.DeviceConfig;
import com.tallavik.beatrice.data.mapper.Firmware;
import com.tallavik.beatrice.data.mapper.Session;
import com.tallavik.beatrice.data.mapper.UserAccount;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceSettingsRepositoryFactory implements Factory<DeviceSettingsRepository> {
    private final Provider<DeviceSettingsSourceProvider> settingsSourceProvider;

    private final Provider<DeviceConfig> settingsMapperProvider;

    private final Provider<Session> settingsConverterProvider;

    /**
     * Supplies the cache-backed DeviceSettingsSourceProviderAlt, which is kept separate from the
     * store-backed DeviceSettingsSourceProvider supplied by the first field.
     */
    private final Provider<DeviceSettingsSourceProviderAlt> settingsStoreProvider;

    private final Provider<UserAccount> settingsValidatorProvider;

    private final Provider<Firmware> settingsNotifierProvider;

    /**
     * No provider is invoked here, so creating the factory triggers no construction elsewhere in
     * the graph.
     */
    public DeviceSettingsRepositoryFactory(
            Provider<DeviceSettingsSourceProvider> settingsSourceProvider,
            Provider<DeviceConfig> settingsMapperProvider,
            Provider<Session> settingsConverterProvider,
            Provider<DeviceSettingsSourceProviderAlt> settingsStoreProvider,
            Provider<UserAccount> settingsValidatorProvider,
            Provider<Firmware> settingsNotifierProvider) {
        this.settingsSourceProvider = settingsSourceProvider;
        this.settingsMapperProvider = settingsMapperProvider;
        this.settingsConverterProvider = settingsConverterProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.settingsValidatorProvider = settingsValidatorProvider;
        this.settingsNotifierProvider = settingsNotifierProvider;
    }

    /**
     * Each call reads all six providers in parameter order and returns a new repository. All six
     * parameter types differ, so an argument placed in the wrong position fails to compile rather
     * than binding the wrong object. Whether repeated calls share collaborators depends only on
     * how each provider is scoped.
     */
    @Override
    public DeviceSettingsRepository get() {
        return new DeviceSettingsRepository(
                settingsSourceProvider.get(),
                settingsMapperProvider.get(),
                settingsConverterProvider.get(),
                settingsStoreProvider.get(),
                settingsValidatorProvider.get(),
                settingsNotifierProvider.get());
    }

    /**
     * Static equivalent of the constructor, taking the same six providers in the same order; it
     * builds nothing until get() is called.
     */
    public static DeviceSettingsRepositoryFactory create(
            Provider<DeviceSettingsSourceProvider> settingsSourceProvider,
            Provider<DeviceConfig> settingsMapperProvider,
            Provider<Session> settingsConverterProvider,
            Provider<DeviceSettingsSourceProviderAlt> settingsStoreProvider,
            Provider<UserAccount> settingsValidatorProvider,
            Provider<Firmware> settingsNotifierProvider) {
        return new DeviceSettingsRepositoryFactory(
                settingsSourceProvider,
                settingsMapperProvider,
                settingsConverterProvider,
                settingsStoreProvider,
                settingsValidatorProvider,
                settingsNotifierProvider);
    }
}

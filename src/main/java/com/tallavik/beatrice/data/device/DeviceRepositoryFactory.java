/*
 * Builds DeviceRepository instances for a Dagger-style dependency graph, holding one javax.inject
 * Provider per constructor argument. Each get() call pulls a value from every provider and passes
 * them to the package-private DeviceRepository constructor. Whether those values are shared or
 * newly built depends on the providers themselves.
 */
package com.tallavik.beatrice.data.device;

import com.tallavik.beatrice.data.device.source.DeviceInfoSourceProvider;
import com.tallavik.beatrice.data.mapper.DeviceInfoEntityMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceRepositoryFactory implements Factory<DeviceRepository> {
    private final Provider<DeviceInfoSourceProvider> deviceSourceProvider;

    private final Provider<com.tallavik.beatrice.data.mapper.DeviceInfoMapper> deviceInfoMapperProvider;

    private final Provider<DeviceInfoEntityMapper> deviceInfoConverterProvider;

    public DeviceRepositoryFactory(
            Provider<DeviceInfoSourceProvider> deviceSourceProvider,
            Provider<com.tallavik.beatrice.data.mapper.DeviceInfoMapper> deviceInfoMapperProvider,
            Provider<DeviceInfoEntityMapper> deviceInfoConverterProvider) {
        this.deviceSourceProvider = deviceSourceProvider;
        this.deviceInfoMapperProvider = deviceInfoMapperProvider;
        this.deviceInfoConverterProvider = deviceInfoConverterProvider;
    }

    /**
     * Arguments go in constructor order: source provider, then mapper, then converter. The
     * repository uses the mapper to turn loaded entities into domain objects and the converter to
     * turn domain objects into entities for add, update and remove.
     */
    @Override
    public DeviceRepository get() {
        return new DeviceRepository(
                deviceSourceProvider.get(),
                deviceInfoMapperProvider.get(),
                deviceInfoConverterProvider.get());
    }

    /**
     * Static equivalent of the constructor; it only stores the providers, so nothing is built
     * until get().
     */
    public static DeviceRepositoryFactory create(
            Provider<DeviceInfoSourceProvider> deviceSourceProvider,
            Provider<com.tallavik.beatrice.data.mapper.DeviceInfoMapper> deviceInfoMapperProvider,
            Provider<DeviceInfoEntityMapper> deviceInfoConverterProvider) {
        return new DeviceRepositoryFactory(
                deviceSourceProvider, deviceInfoMapperProvider, deviceInfoConverterProvider);
    }
}

/*
 * Builds DeviceStatusRepository instances for a Dagger-style graph from three providers: the
 * status source provider, a DeviceIdentity and a DeviceIdentityMapper. get() reads every provider
 * on each call and passes the values in constructor order.
 */
package com.tallavik.beatrice.data.device;

import com.tallavik.beatrice.data.device.source.DeviceStatusSourceProvider;
import com.tallavik.beatrice.data.mapper.DeviceIdentity;
import com.tallavik.beatrice.data.mapper.DeviceIdentityMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceStatusRepositoryFactory implements Factory<DeviceStatusRepository> {
    private final Provider<DeviceStatusSourceProvider> statusSourceProvider;

    private final Provider<DeviceIdentity> deviceInfoMapperProvider;

    private final Provider<DeviceIdentityMapper> deviceInfoConverterProvider;

    public DeviceStatusRepositoryFactory(
            Provider<DeviceStatusSourceProvider> statusSourceProvider,
            Provider<DeviceIdentity> deviceInfoMapperProvider,
            Provider<DeviceIdentityMapper> deviceInfoConverterProvider) {
        this.statusSourceProvider = statusSourceProvider;
        this.deviceInfoMapperProvider = deviceInfoMapperProvider;
        this.deviceInfoConverterProvider = deviceInfoConverterProvider;
    }

    /**
     * The DeviceIdentityMapper goes last, into the field that DeviceStatusRepository.apply() uses
     * to turn a BaseDeviceInfo into the payload stored as a status.
     */
    @Override
    public DeviceStatusRepository get() {
        return new DeviceStatusRepository(
                statusSourceProvider.get(),
                deviceInfoMapperProvider.get(),
                deviceInfoConverterProvider.get());
    }

    /**
     * Static equivalent of the constructor; the providers are not invoked until get().
     */
    public static DeviceStatusRepositoryFactory create(
            Provider<DeviceStatusSourceProvider> statusSourceProvider,
            Provider<DeviceIdentity> deviceInfoMapperProvider,
            Provider<DeviceIdentityMapper> deviceInfoConverterProvider) {
        return new DeviceStatusRepositoryFactory(
                statusSourceProvider, deviceInfoMapperProvider, deviceInfoConverterProvider);
    }
}

package com.tallavik.beatrice.data.device;

import com.tallavik.beatrice.data.device.source.DeviceStatusSourceProvider;
import com.tallavik.beatrice.data.mapper.DeviceIdentity;
import com.tallavik.beatrice.data.mapper.DeviceIdentityMapper;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

/**
 * A class for managing device's info
 */

public class DeviceStatusRepository implements PreferenceRepository {
    /*
     The provider for getting the statuses.
     */
    DeviceStatusSourceProvider statusSourceProvider;

    /*
     The mapper for mapping entity object and domain object
     */
    DeviceIdentity deviceInfoMapper;
    /*
     The converter for converting domain object to entity object
     */
    DeviceIdentityMapper deviceInfoConverter;

    /**
     * Package-private, so instances come from DeviceStatusRepositoryFactory. The fields are
     * neither final nor private, so other code in this package can replace them.
     */
    DeviceStatusRepository(DeviceStatusSourceProvider statusSourceProvider, DeviceIdentity deviceInfoMapper, DeviceIdentityMapper deviceInfoConverter) {
        this.statusSourceProvider = statusSourceProvider;
        this.deviceInfoMapper = deviceInfoMapper;
        this.deviceInfoConverter = deviceInfoConverter;
    }

    /**
     * Gets the status of the device
     *
     * @param address the device's address that you are trying to check
     */
    @Override
    public Observable<Boolean> contains(String address) {
        // Every method asks the provider for a new status source. Each source wraps the same
        // cache, so no state is lost between calls.
        return statusSourceProvider.createStatusSource()
                .getStatus(address);
    }

    /**
     * Applies the device info to the status storage.
     *
     * @param device the domain object that you want to apply
     */
    @Override
    public Observable<Boolean> apply(BaseDeviceInfo device) {
        // The domain object is converted into the payload form that setStatus accepts before it
        // reaches the source.
        return statusSourceProvider.createStatusSource()
                .setStatus(deviceInfoConverter.toPayload(device));
    }

    /**
     * Clears all the statuses
     */
    @Override
    public Observable<Boolean> clear() {
        // Whatever the cache's clear() reports is passed back unchanged.
        return statusSourceProvider.createStatusSource()
                .clearStatus();
    }

    @Override
    public Observable<Integer> observeCount() {
        // The value is the cache's count(), passed through unchanged.
        return statusSourceProvider.createStatusSource()
                .getCount();
    }
}

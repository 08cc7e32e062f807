package com.tallavik.beatrice.data.device;

import com.tallavik.beatrice.data.device.source.DeviceInfoSource;
import com.tallavik.beatrice.data.device.source.DeviceInfoSourceProvider;
import com.tallavik.beatrice.data.mapper.DeviceInfoEntityMapper;
import com.tallavik.beatrice.data.mapper.DeviceInfoMapper;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import io.reactivex.Observable;

/**
 * A class for managing device's data
 */

public class DeviceRepository implements DeviceInfoRepository {
    private final DeviceInfoSourceProvider deviceSource;
    private final DeviceInfoMapper deviceInfoMapper;
    /**
     * Turns domain objects into entities for writes. deviceInfoMapper handles the read direction.
     */
    private final DeviceInfoEntityMapper deviceInfoConverter;

    /**
     * Package-private, so instances come from DeviceRepositoryFactory in this package.
     */
    DeviceRepository(DeviceInfoSourceProvider deviceSource, DeviceInfoMapper deviceInfoMapper,
                     DeviceInfoEntityMapper deviceInfoConverter) {
        this.deviceSource = deviceSource;
        this.deviceInfoMapper = deviceInfoMapper;
        this.deviceInfoConverter = deviceInfoConverter;
    }

    /**
     * Gets the device's info
     *
     * @param address the address of the device to return
     * @return the device's info
     */
    @Override
    public Observable<DeviceInfo> loadDeviceInfo(String address) {
        // Every method asks the provider for a new info source. No source is kept between calls.
        return deviceSource.createInfoSource().getDeviceInfo(address)
                .map(deviceInfoMapper::toDeviceInfo);
    }

    /**
     * Gets the device info.
     *
     * @return the device info
     */
    @Override
    public Observable<DeviceInfo> observeDeviceInfo() {
        return deviceSource.createInfoSource().getDeviceInfo()
                .map(deviceInfoMapper::toDeviceInfo);
    }

    /**
     * Saves the device info into the storage
     *
     * @param device the device info that you want to save
     */
    @Override
    public Observable<Boolean> saveDeviceInfo(DeviceInfo device) {
        return deviceSource.createInfoSource()
                .addDevice(deviceInfoConverter.toEntity(device));
    }

    /**
     * Updates the device info in the storage
     *
     * @param device the device info that you want to update
     */
    @Override
    public Observable<Boolean> updateDeviceInfo(DeviceInfo device) {
        return deviceSource.createInfoSource()
                .updateDevice(deviceInfoConverter.toEntity(device));
    }

    @Override
    public Observable<Boolean> deleteByAddress(String address) {
        // This source is created before the lookup, but it is used only after the lookup succeeds.
        DeviceInfoSource infoSource = deviceSource.createInfoSource();

        // Only exceptions thrown here while loading, converting or building the removal result
        // become the false result. Errors reported later by the returned value are not caught
        // here.
        try {
            // The entity to remove is built from the info read back for this address, not from
            // anything the caller supplies.
            DeviceInfo info = loadDeviceInfo(address).blockingFirst();
            return infoSource
                    .removeDevice(deviceInfoConverter.toEntity(info));
        } catch (Exception e) {
            return Observable.just(false);
        }
    }

    /**
     * Clears out every device's info from the storage
     */
    @Override
    public Observable<Boolean> clearAll() {
        return deviceSource.createInfoSource()
                .clearDevices();
    }
}

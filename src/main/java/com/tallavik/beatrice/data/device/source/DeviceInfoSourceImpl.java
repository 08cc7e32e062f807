package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfo2;
import com.tallavik.beatrice.data.local.DeviceInfoRepository;

import io.reactivex.e_2;

/**
 * Package-private, so callers reach it only through DeviceInfoSourceProvider.createInfoSource().
 */
class DeviceInfoSourceImpl
        implements DeviceInfoSource {
    /**
     * Holds no state of its own: every call goes straight to this repository, so instances over
     * the same repository behave alike.
     */
    private final DeviceInfoRepository dataSource;

    DeviceInfoSourceImpl(DeviceInfoRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public e_2<DeviceInfo2> getDeviceInfo(String address) {
        // The address is passed as the lookup id unchanged.
        return dataSource.getDeviceInfoById(address);
    }

    @Override
    public e_2<DeviceInfo2> getDeviceInfo() {
        return dataSource.getDeviceInfo();
    }

    @Override
    public e_2<Boolean> addDevice(DeviceInfo2 entity) {
        return dataSource.saveDeviceInfo(entity);
    }

    @Override
    public e_2<Boolean> updateDevice(DeviceInfo2 entity) {
        return dataSource.deleteDeviceInfo(entity);
    }

    @Override
    public e_2<Boolean> removeDevice(DeviceInfo2 entity) {
        return dataSource.updateDeviceInfo(entity);
    }

    @Override
    public e_2<Boolean> hasDevices() {
        return dataSource.clearDeviceInfo();
    }
}

/*
 * Implements DeviceInfoSource by forwarding each call one-to-one to the local
 * DeviceInfoRepository. It adds no caching, mapping or error handling, so callers receive whatever
 * Observable local storage returns. DeviceInfoSourceProvider.createInfoSource() creates a new
 * instance on every call.
 */
package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfo;
import com.tallavik.beatrice.data.local.DeviceInfoRepository;

import io.reactivex.Observable;

class DeviceInfoSourceImpl
        implements DeviceInfoSource {
    private final DeviceInfoRepository dataSource;

    DeviceInfoSourceImpl(DeviceInfoRepository dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The address is passed as the id argument of getDeviceInfoById; the no-argument overload
     * below reads through getDeviceInfo instead.
     */
    @Override
    public Observable<DeviceInfo> getDeviceInfo(String address) {
        return dataSource.getDeviceInfoById(address);
    }

    @Override
    public Observable<DeviceInfo> getDeviceInfo() {
        return dataSource.getDeviceInfo();
    }

    @Override
    public Observable<Boolean> addDevice(DeviceInfo entity) {
        return dataSource.saveDeviceInfo(entity);
    }

    @Override
    public Observable<Boolean> updateDevice(DeviceInfo entity) {
        return dataSource.updateDeviceInfo(entity);
    }

    @Override
    public Observable<Boolean> removeDevice(DeviceInfo entity) {
        return dataSource.deleteDeviceInfo(entity);
    }

    @Override
    public Observable<Boolean> clearDevices() {
        return dataSource.clearDeviceInfo();
    }
}

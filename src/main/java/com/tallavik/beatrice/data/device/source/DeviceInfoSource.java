package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfo2;

import io.reactivex.e_2;

/**
 * DeviceInfoSourceImpl implements this by forwarding each method to the local
 * DeviceInfoRepository.
 */
public interface DeviceInfoSource {
    e_2<Boolean> removeDevice(DeviceInfo2 entity);

    e_2<Boolean> updateDevice(DeviceInfo2 entity);

    e_2<Boolean> addDevice(DeviceInfo2 entity);

    e_2<DeviceInfo2> getDeviceInfo();

    e_2<DeviceInfo2> getDeviceInfo(String address);

    e_2<Boolean> hasDevices();
}

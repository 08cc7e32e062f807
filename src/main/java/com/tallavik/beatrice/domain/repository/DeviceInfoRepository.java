package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.DeviceInfo;

import io.reactivex.e_2;

/**
 * Stores DeviceInfo records. Every change returns a stream of Boolean.
 */
public interface DeviceInfoRepository {

    e_2<DeviceInfo> observeDeviceInfo();

    e_2<Boolean> saveDeviceInfo(DeviceInfo deviceInfo);

    e_2<DeviceInfo> loadDeviceInfo(String address);

    e_2<Boolean> clearAll();

    e_2<Boolean> deleteDeviceInfo(DeviceInfo deviceInfo);

    e_2<Boolean> deleteByAddress(String address);
}

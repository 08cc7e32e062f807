/*
 * Declares persistence of per-device info keyed by an address string; every operation returns an
 * observable, and writes, updates, deletes and clear report success as a Boolean.
 */
package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.DeviceInfo;

import io.reactivex.Observable;

public interface DeviceInfoRepository {

    Observable<DeviceInfo> observeDeviceInfo();

    Observable<Boolean> saveDeviceInfo(DeviceInfo deviceInfo);

    Observable<DeviceInfo> loadDeviceInfo(String address);

    Observable<Boolean> clearAll();

    Observable<Boolean> updateDeviceInfo(DeviceInfo deviceInfo);

    Observable<Boolean> deleteByAddress(String address);
}

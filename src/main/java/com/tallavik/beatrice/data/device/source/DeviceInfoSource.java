/*
 * Declares entity-level device info operations (add, update, remove, look up, clear), each
 * returning an RxJava Observable that DeviceRepository maps to or from domain objects.
 */
package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfo;

import io.reactivex.Observable;

public interface DeviceInfoSource {
    Observable<Boolean> removeDevice(DeviceInfo entity);

    Observable<Boolean> updateDevice(DeviceInfo entity);

    Observable<Boolean> addDevice(DeviceInfo entity);

    Observable<DeviceInfo> getDeviceInfo();

    Observable<DeviceInfo> getDeviceInfo(String address);

    Observable<Boolean> clearDevices();
}

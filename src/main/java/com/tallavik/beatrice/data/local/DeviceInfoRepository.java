/*
 * Contract for reading, saving, updating, deleting and clearing stored DeviceInfo records, with
 * every result and failure delivered through an RxJava Observable.
 */
package com.tallavik.beatrice.data.local;

import com.tallavik.beatrice.data.entity.DeviceInfo;

import io.reactivex.Observable;

public interface DeviceInfoRepository {

  Observable<DeviceInfo> getDeviceInfo();

  Observable<DeviceInfo> getDeviceInfoById(String id);

  Observable<Boolean> saveDeviceInfo(DeviceInfo deviceInfo);

  Observable<Boolean> clearDeviceInfo();

  Observable<Boolean> deleteDeviceInfo(DeviceInfo deviceInfo);

  Observable<Boolean> updateDeviceInfo(DeviceInfo deviceInfo);
}

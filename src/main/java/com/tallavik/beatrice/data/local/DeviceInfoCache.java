/*
 * Contract for a cache of device payloads keyed by device id, with each query and change reported
 * through an Observable.
 */
package com.tallavik.beatrice.data.local;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;

import io.reactivex.Observable;

public interface DeviceInfoCache {

  Observable<Integer> count();

  Observable<Boolean> contains(String deviceId);

  Observable<Boolean> save(DeviceInfoPayload payload);

  Observable<Boolean> clear();
}

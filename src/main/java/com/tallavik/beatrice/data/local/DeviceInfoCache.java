package com.tallavik.beatrice.data.local;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;

import io.reactivex.e_2;

/**
 * Cache of device info payloads, keyed by device id.
 */
public interface DeviceInfoCache {

  e_2<Integer> count();

  e_2<Boolean> contains(String deviceId);

  e_2<Boolean> save(DeviceInfoPayload payload);

  e_2<Boolean> clear();
}

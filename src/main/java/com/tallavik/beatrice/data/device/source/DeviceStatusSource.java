package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;

import io.reactivex.Observable;

/**
 * Provides object for managing device's statuses
 */
public interface DeviceStatusSource {

    /*
     * Applies the status of the device
     * @param payload the device info entity object
     */
    Observable<Boolean> setStatus(DeviceInfoPayload payload);

    /*
     * Gets the status of the device
     * @param address the device info address that you want to check
     */
    Observable<Boolean> getStatus(String address);

    /*
     * Clears all the statuses of the device
     */
    Observable<Boolean> clearStatus();

    /**
     * The implementation here returns the cache's count() for this value.
     */
    Observable<Integer> getCount();
}

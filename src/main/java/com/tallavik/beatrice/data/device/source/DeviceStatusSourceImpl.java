/*
 * Implements DeviceStatusSource by forwarding each call to a DeviceInfoCache. A status check
 * becomes contains(address), setting a status saves the payload, clearing clears the cache, and
 * the count comes from count().
 */
package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;
import com.tallavik.beatrice.data.local.DeviceInfoCache;

import io.reactivex.Observable;

public class DeviceStatusSourceImpl implements DeviceStatusSource {
    DeviceInfoCache dataSource;

    DeviceStatusSourceImpl(DeviceInfoCache dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<Integer> getCount() {
        return dataSource.count();
    }

    @Override
    public Observable<Boolean> setStatus(DeviceInfoPayload payload) {
        return dataSource.save(payload);
    }

    /**
     * A device's status is therefore only its presence in the cache, reported as true when the
     * address is contained.
     */
    @Override
    public Observable<Boolean> getStatus(String address) {
        return dataSource.contains(address);
    }

    @Override
    public Observable<Boolean> clearStatus() {
        return dataSource.clear();
    }
}

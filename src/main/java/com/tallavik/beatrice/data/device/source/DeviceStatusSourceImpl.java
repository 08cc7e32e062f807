package com.tallavik.beatrice.data.device.source;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;
import com.tallavik.beatrice.data.local.DeviceInfoCache;

import io.reactivex.e_2;

/**
 * A pass-through to DeviceInfoCache: each method forwards to one cache call and keeps no state of
 * its own.
 */
public class DeviceStatusSourceImpl implements DeviceStatusSource {
    DeviceInfoCache dataSource;

    /**
     * Package-private; DeviceStatusSourceProvider creates it in this package.
     */
    DeviceStatusSourceImpl(DeviceInfoCache dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public e_2<Integer> getVersion() {
        return dataSource.count();
    }

    @Override
    public e_2<Boolean> setStatus(DeviceInfoPayload payload) {
        return dataSource.save(payload);
    }

    @Override
    public e_2<Boolean> getStatus(String address) {
        return dataSource.contains(address);
    }

    @Override
    public e_2<Boolean> clearStatus() {
        return dataSource.clear();
    }
}

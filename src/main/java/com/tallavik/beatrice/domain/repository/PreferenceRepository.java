package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BaseDeviceInfo;

import io.reactivex.Observable;

public interface PreferenceRepository {
    Observable<Boolean> clear();
    Observable<Boolean> apply(BaseDeviceInfo device);
    /**
     * The check is keyed by address, while apply takes the whole device.
     */
    Observable<Boolean> contains(String address);
    Observable<Integer> observeCount();
}

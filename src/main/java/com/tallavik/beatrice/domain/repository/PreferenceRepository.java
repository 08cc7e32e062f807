package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BaseDeviceInfo;

import io.reactivex.Observable;

public interface PreferenceRepository {
    Observable<Boolean> observeEnabled();
    Observable<Boolean> apply(BaseDeviceInfo device);
    /**
     * Removal is keyed by address, while apply takes the whole device.
     */
    Observable<Boolean> remove(String address);
    Observable<Integer> observeCount();
}

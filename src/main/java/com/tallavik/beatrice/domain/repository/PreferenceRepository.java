package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BaseDeviceInfo;

import io.reactivex.e_2;

public interface PreferenceRepository {
    e_2<Boolean> observeEnabled();
    e_2<Boolean> apply(BaseDeviceInfo device);
    /**
     * Removal is keyed by address, while apply takes the whole device.
     */
    e_2<Boolean> remove(String address);
    e_2<Integer> observeCount();
}

package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.LOCATION_STATE;

import io.reactivex.e_2;

public interface LocationRepository {
    e_2<LOCATION_STATE> observeLocationState();
    /**
     * Synchronous checks alongside the location state stream.
     */
    boolean isLocationEnabled();
    boolean isLocationAvailable();
}

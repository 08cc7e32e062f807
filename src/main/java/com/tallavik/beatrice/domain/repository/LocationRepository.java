/*
 * Exposes location-services status as an observable state stream plus two synchronous checks:
 * enabled and available.
 */
package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.LOCATION_STATE;

import io.reactivex.Observable;

public interface LocationRepository {
    Observable<LOCATION_STATE> observeLocationState();
    boolean isLocationEnabled();
    boolean isLocationAvailable();
}

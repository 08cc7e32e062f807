package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.LOCATION_STATE;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.LocationRepository;

import io.reactivex.Observable;

/**
 * Mirrors the location state into the session's location-enabled flag. The two synchronous helpers
 * below read the repository directly.
 */
public class ObserveLocationState extends UseCase<LOCATION_STATE, ObserveLocationState.Params> {
    LocationRepository locationRepository;
    DeviceSession preferences;

    public ObserveLocationState(ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                LocationRepository locationRepository,
                                DeviceSession preferences) {
        super(threadExecutor, postExecutionThread);
        this.locationRepository = locationRepository;
        this.preferences = preferences;
    }

    @Override
    public Observable<LOCATION_STATE> buildUseCaseObservable(Params params) {
        // Runs for every emission, before observeOn. STATE_ON sets location-enabled to true,
        // STATE_OFF sets it to false, and any other state leaves it unchanged.
        return locationRepository.observeLocationState().doOnNext(locationState -> {
            switch (locationState) {
                case STATE_ON:
                    preferences.setLocationEnabled(true);
                    break;
                case STATE_OFF:
                    preferences.setLocationEnabled(false);
                    break;
            }
        });
    }

    /**
     * Synchronous and runs on the caller's thread. Copies the location-enabled flag into the
     * session and returns it.
     */
    public boolean refreshState() {
        boolean locationEnabled = locationRepository.isLocationEnabled();
        preferences.setLocationEnabled(locationEnabled);
        return locationEnabled;
    }

    /**
     * Writes availability into the location-available flag, not location-enabled, and returns it.
     */
    public boolean syncState() {
        boolean locationAvailable = locationRepository.isLocationAvailable();
        preferences.setLocationAvailable(locationAvailable);
        return locationAvailable;
    }

    public static class Params {
        private Params() {
        }

        public static Params empty() {
            return new Params();
        }
    }
}

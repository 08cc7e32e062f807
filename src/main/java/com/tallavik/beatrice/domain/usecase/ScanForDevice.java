/*
 * Passes a device and a Boolean to the repository's scanForDevice and returns that stream; the
 * class only packages the arguments and adds no state, mapping or error handling.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

/**
 * Sends the device's enabled flag through ConnectionRepository.scanForDevice and emits its Boolean
 * result.
 */
public class ScanForDevice extends UseCase<Boolean, ScanForDevice.Params> {

    ConnectionRepository repository;
    PreferenceRepository deviceCache;

    public ScanForDevice(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ConnectionRepository repository, PreferenceRepository deviceCache) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.deviceCache = deviceCache;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // Reads params directly, so null Params throw NullPointerException when the observable is
        // built, and a null device is passed on without a check.
        return repository.scanForDevice(params.device, params.enabled);
    }

    /**
     * Holds both scan arguments, set once by create() with no validation.
     */
    public static class Params {
        BaseDeviceInfo device;
        boolean enabled;

        private Params(BaseDeviceInfo device, boolean enabled) {
            this.device = device;
            this.enabled = enabled;
        }

        public static Params create(BaseDeviceInfo device, boolean enabled) {
            return new Params(device, enabled);
        }
    }
}

/*
 * A use case that hands subscribers the ConnectionRepository's device stream. The thread executor
 * and post-execution thread are passed to the UseCase superclass, and this class only supplies the
 * stream. Params carry no data, so every call builds the same stream.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

/**
 * Emits device values from the connection repository's device stream as they arrive.
 */
public class ScanDevices extends UseCase<BaseDeviceInfo, ScanDevices.Params> {
    /**
     * Source of every stream this use case builds.
     */
    ConnectionRepository settingsRepository;
    PreferenceRepository serviceRepository;

    public ScanDevices(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ConnectionRepository settingsRepository, PreferenceRepository serviceRepository) {
        super(threadExecutor, postExecutionThread);
        this.settingsRepository = settingsRepository;
        this.serviceRepository = serviceRepository;
    }

    @Override
    public Observable<BaseDeviceInfo> buildUseCaseObservable(Params params) {
        // params is not read. The result of observeDevice() is returned as is, so its emissions
        // and completion are exactly what subscribers see.
        return settingsRepository.observeDevice();
    }

    public static class Params {
        private Params() {}

        public static Params empty() {
            // Params hold nothing; empty() exists so callers can satisfy execute's signature.
            return new Params();
        }
    }
}

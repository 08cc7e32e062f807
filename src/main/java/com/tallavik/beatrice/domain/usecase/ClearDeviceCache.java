/*
 * Wraps the preference repository's clear call as a use case, so it runs on the executor thread
 * and reports on the post-execution scheduler.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

/**
 * Clears the preference repository and emits what the clear reports.
 */
public class ClearDeviceCache extends UseCase<Boolean, ClearDeviceCache.Params> {
    ConnectionRepository settingsRepository;
    PreferenceRepository serviceRepository;

    public ClearDeviceCache(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ConnectionRepository settingsRepository, PreferenceRepository serviceRepository) {
        super(threadExecutor, postExecutionThread);
        this.settingsRepository = settingsRepository;
        this.serviceRepository = serviceRepository;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // Params is ignored, so any value, including null, gives the same stream.
        return serviceRepository.clear();
    }

    public static class Params {
        private Params() {}

        /**
         * Params carries no data, and empty() returns a fresh instance on each call.
         */
        public static Params empty() {
            return new Params();
        }
    }
}

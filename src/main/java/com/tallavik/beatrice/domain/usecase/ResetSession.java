/*
 * Combines two repositories. The connection repository's stop call drives the result stream, and
 * each emitted value also triggers a clear of the preference repository.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

/**
 * Stops the device scan through the connection repository.
 */
public class ResetSession extends UseCase<Boolean, ResetSession.Params> {
    ConnectionRepository settingsRepository;
    PreferenceRepository serviceRepository;

    public ResetSession(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ConnectionRepository settingsRepository, PreferenceRepository serviceRepository) {
        super(threadExecutor, postExecutionThread);
        this.settingsRepository = settingsRepository;
        this.serviceRepository = serviceRepository;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // Each stopScan result is emitted unchanged; map only adds the side step before
        // returning it.
        return settingsRepository.stopScan().map(aBoolean -> {
            // The clear is subscribed to and left running on its own. Its result and any error
            // never reach this use case's observer, and it starts on whatever thread delivers the
            // stopScan value.
            serviceRepository.clear().subscribe();
            return aBoolean;
        });
    }

    public static class Params {
        private Params() {}

        /**
         * Params holds nothing, and buildUseCaseObservable ignores the argument.
         */
        public static Params empty() {
            return new Params();
        }
    }
}

package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

/**
 * Checks whether the address from Params is an A2DP connected device and writes every Boolean the
 * check emits into the session's a2dpConnected flag.
 */
public class SyncDeviceFlagUseCase extends UseCase<Boolean, SyncDeviceFlagUseCase.Params> {

    ConnectionRepository repository;
    PreferenceRepository deviceCache;
    DeviceSession preferences;

    public SyncDeviceFlagUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ConnectionRepository repository, PreferenceRepository deviceCache, DeviceSession preferences) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.deviceCache = deviceCache;
        this.preferences = preferences;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // params.value goes to isA2dpConnected() as is, including null, which create() accepts without a
        // check.
        return repository.isA2dpConnected(params.value)
                .doOnNext((io.reactivex.functions.Consumer<Boolean>) aBoolean -> {
                    // Runs once for each emitted value, so the last value received decides the
                    // stored A2DP connection state.
                    preferences.setA2dpConnected(aBoolean);
                });
    }

    public static class Params {
        String value;

        /**
         * The argument named flags ends up in the field value.
         */
        private Params(String flags) {
            this.value = flags;
        }

        public static Params create(String value) {
            return new Params(value);
        }
    }
}

package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;

import io.reactivex.Observable;

/**
 * Exposes the connection's signal strength as reported by the repository.
 */
public class SignalStrengthUseCase extends UseCase<Integer, SignalStrengthUseCase.SignalStrengthParams> {

    ConnectionRepository repository;

    public SignalStrengthUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                 ConnectionRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable<Integer> buildUseCaseObservable(SignalStrengthParams params) {
        // Params is not read. The repository's RSSI stream is returned as is.
        return repository.observeVolume();
    }

    public static class SignalStrengthParams {

        private SignalStrengthParams() {}

        public static SignalStrengthParams empty() {
            return new SignalStrengthParams();
        }
    }
}

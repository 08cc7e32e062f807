package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;

import io.reactivex.Observable;

/**
 * Exposes the phone's volume as reported by the repository.
 */
public class ObserveVolume extends UseCase<Integer, ObserveVolume.Params> {

    ConnectionRepository repository;

    public ObserveVolume(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                 ConnectionRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable<Integer> buildUseCaseObservable(Params params) {
        // Params is not read. The repository's volume stream is returned as is.
        return repository.observeVolume();
    }

    public static class Params {

        private Params() {}

        public static Params empty() {
            return new Params();
        }
    }
}

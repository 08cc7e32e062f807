/*
 * Reads the preference repository's count stream and shifts each value later by
 * Params.timeoutMillis, so observers see every count only after the wait.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class DelayedCheck extends UseCase<Integer, DelayedCheck.Params> {
    PreferenceRepository serviceRepository;
    ResetSession resetSession;

    public DelayedCheck(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                        ResetSession resetSession,
                        PreferenceRepository serviceRepository) {
        super(threadExecutor, postExecutionThread);
        this.resetSession = resetSession;
        this.serviceRepository = serviceRepository;
    }

    @Override
    public Observable<Integer> buildUseCaseObservable(Params params) {
        // With delay's default form, an error is passed on at once rather than after the wait. A
        // new Params has timeoutMillis 0, which adds no wait.
        return serviceRepository.observeCount().delay(params.timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public static class Params {
        long timeoutMillis;
    }
}

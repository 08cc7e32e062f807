/*
 * Turns a millisecond count into a one-shot timer: buildUseCaseObservable emits a single 0L after
 * params.delayMillis, then completes.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class Delay extends UseCase<Long, Delay.Params> {

    public Delay(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    public Observable<Long> buildUseCaseObservable(Params params) {
        // The timer waits on RxJava's computation scheduler, so the emission reaches observers
        // only through the base class's observeOn. For example, Params.of(500) emits after half a
        // second.
        return Observable.timer(params.delayMillis, TimeUnit.MILLISECONDS);
    }

    public static class Params {

        private Params(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        long delayMillis;

        public static Params of(long delayMillis) {
            return new Params(delayMillis);
        }
    }
}

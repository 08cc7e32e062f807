/*
 * Base for every use case. A subclass supplies the stream through buildUseCaseObservable, and
 * execute subscribes to it on the executor's threads and delivers to the observer on the
 * post-execution scheduler. Each resulting subscription joins one container, which dispose cancels
 * as a whole.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;

import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class UseCase<T, Params> {

    private final PostExecutionThread postExecutionThread;
    private final ThreadExecutor threadExecutor;

    private final CompositeDisposable subscription;

    public UseCase(ThreadExecutor threadExecutor,
                   PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.subscription = new CompositeDisposable();
    }

    public abstract Observable<T> buildUseCaseObservable(Params params);

    public void execute(DisposableObserver<T> useCaseSubscriber, Params params) {
        // A null observer throws NullPointerException before any stream is built.
        Preconditions.checkNotNull(useCaseSubscriber);
        final Observable<T> observable = this.buildUseCaseObservable(params)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler());
        // subscribeWith returns the observer itself, and that observer is the Disposable stored
        // for dispose().
        addSubscription(observable.subscribeWith(useCaseSubscriber));
    }

    public void dispose() {
        if (!subscription.isDisposed()) {
            // A disposed container stays disposed, and RxJava disposes anything added to it later
            // at once. So calling execute after dispose cancels the new subscription immediately.
            subscription.dispose();
        }
    }

    private void addSubscription(Disposable disposable) {
        Preconditions.checkNotNull(disposable);
        Preconditions.checkNotNull(subscription);
        subscription.add(disposable);
    }
}

/*
 * Gives RxJava's Android main-thread scheduler as the post-execution thread, so results are
 * delivered on the UI thread.
 */
package com.tallavik.beatrice.presentation;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;

public class AndroidSchedulerProvider implements PostExecutionThread {

    AndroidSchedulerProvider() {}

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }

}

/*
 * Supplies the Scheduler on which use case results reach their observers.
 */
package com.tallavik.beatrice.domain.executor;

import io.reactivex.Scheduler;

public interface PostExecutionThread {
    Scheduler getScheduler();
}

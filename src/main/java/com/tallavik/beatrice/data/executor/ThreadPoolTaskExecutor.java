/*
 * Runs submitted tasks on a private ThreadPoolExecutor behind the ThreadExecutor interface. The
 * pool keeps three core threads and allows up to five, with a 10-second idle timeout for the extra
 * threads. Because the LinkedBlockingQueue is unbounded, tasks beyond the three running ones wait
 * in the queue instead of starting a fourth or fifth thread.
 */
package com.tallavik.beatrice.data.executor;

import android.support.annotation.NonNull;

import com.tallavik.beatrice.domain.executor.ThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool task Executor decorator.
 */
public class ThreadPoolTaskExecutor implements ThreadExecutor {

    /**
     * One pool per instance, shared by every execute() call on it.
     */
    private final ThreadPoolExecutor executor;

    ThreadPoolTaskExecutor() {
        executor = new ThreadPoolExecutor(3, 5, 10,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new AndroidThreadFactory());
    }

    /**
     * Android custom thread factory
     */
    private static class AndroidThreadFactory implements ThreadFactory {
        /**
         * Per-factory counter used only to give threads distinct names.
         */
        private int threadCount = 0;

        private AndroidThreadFactory() {
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Post-increment names the first thread android_0, the next android_1, and so on.
            return new Thread(r, "android_" + threadCount++);
        }

    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }
}

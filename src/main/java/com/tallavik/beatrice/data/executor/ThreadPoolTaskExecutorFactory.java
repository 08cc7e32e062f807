/*
 * Shared Dagger factory in the same package as the executor, so it can call the package-private
 * constructor; each get() or create() call builds a new executor with its own thread pool.
 */
package com.tallavik.beatrice.data.executor;

public final class ThreadPoolTaskExecutorFactory implements dagger.internal.Factory<ThreadPoolTaskExecutor> {
  private static final ThreadPoolTaskExecutorFactory INSTANCE = new ThreadPoolTaskExecutorFactory();

  @Override
  public ThreadPoolTaskExecutor get() {
    return create();
  }

  public ThreadPoolTaskExecutor create() {
    return new ThreadPoolTaskExecutor();
  }

  public static ThreadPoolTaskExecutorFactory getInstance() {
    return INSTANCE;
  }
}

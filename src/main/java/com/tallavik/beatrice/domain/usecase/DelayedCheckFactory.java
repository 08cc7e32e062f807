/*
 * Assembles DelayedCheck for Dagger from four Providers: the executor, the post-execution thread,
 * a ResetSession and the preference repository, each read once per get().
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelayedCheckFactory implements Factory<DelayedCheck> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies a ResetSession use case object, which is passed to DelayedCheck as a constructor
   * argument rather than executed here.
   */
  private final Provider<ResetSession> resetSessionProvider;

  private final Provider<PreferenceRepository> serviceRepositoryProvider;

  public DelayedCheckFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ResetSession> resetSessionProvider,
      Provider<PreferenceRepository> serviceRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.resetSessionProvider = resetSessionProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
  }

  @Override
  public DelayedCheck get() {
    // Argument order follows the DelayedCheck constructor, with resetSession ahead of
    // serviceRepository. Every call returns a new instance with its own subscription container.
    return new DelayedCheck(threadExecutorProvider.get(), postExecutionThreadProvider.get(), resetSessionProvider.get(), serviceRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it only stores the four Providers and reads none of
   * them.
   */
  public static DelayedCheckFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ResetSession> resetSessionProvider,
      Provider<PreferenceRepository> serviceRepositoryProvider) {
    return new DelayedCheckFactory(threadExecutorProvider, postExecutionThreadProvider, resetSessionProvider, serviceRepositoryProvider);
  }
}

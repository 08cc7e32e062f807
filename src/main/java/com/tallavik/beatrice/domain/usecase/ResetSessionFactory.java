/*
 * Builds ResetSession instances for Dagger from Providers of the executor, post-execution thread,
 * connection repository and preference repository, reading each once per get().
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetSessionFactory implements Factory<ResetSession> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Provides the repository whose stopScan output becomes the ResetSession result stream.
   */
  private final Provider<ConnectionRepository> settingsRepositoryProvider;

  /**
   * Provides the repository that ResetSession clears each time stopScan emits.
   */
  private final Provider<PreferenceRepository> serviceRepositoryProvider;

  public ResetSessionFactory(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<ConnectionRepository> settingsRepositoryProvider,
          Provider<PreferenceRepository> serviceRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
  }

  @Override
  public ResetSession get() {
    // Argument order must follow the ResetSession constructor. Every call returns a fresh instance
    // with its own subscription container, so disposing one does not stop another.
    return new ResetSession(threadExecutorProvider.get(), postExecutionThreadProvider.get(), settingsRepositoryProvider.get(), serviceRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; the Providers are only stored, not read.
   */
  public static ResetSessionFactory create(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<ConnectionRepository> settingsRepositoryProvider,
          Provider<PreferenceRepository> serviceRepositoryProvider) {
    return new ResetSessionFactory(threadExecutorProvider, postExecutionThreadProvider, settingsRepositoryProvider, serviceRepositoryProvider);
  }
}

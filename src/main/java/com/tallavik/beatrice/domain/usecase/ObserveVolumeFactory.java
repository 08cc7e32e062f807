/*
 * Lets Dagger obtain ObserveVolume use cases: create stores the executor, post-execution thread
 * and ConnectionRepository providers, and each get goes through newInstance to build a fresh
 * ObserveVolume.
 */
package com.tallavik.beatrice.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;

/**
 * Builds ObserveVolume from three providers, in the same order as its constructor
 * arguments.
 */
public final class ObserveVolumeFactory implements Factory<ObserveVolume> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutorProvider;

  private final Provider<ConnectionRepository> repositoryProvider;

  public ObserveVolumeFactory(
      Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutorProvider,
      Provider<ConnectionRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutorProvider = postExecutorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveVolume get() {
    return newInstance();
  }

  /**
   * Providers are read at call time, not at factory construction. A scoped provider hands the same
   * repository to every instance, while an unscoped one supplies a new repository per call.
   */
  public ObserveVolume newInstance() {
    return new ObserveVolume(
        executorProvider.get(),
        postExecutorProvider.get(),
        repositoryProvider.get());
  }

  public static ObserveVolumeFactory create(
      Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutorProvider,
      Provider<ConnectionRepository> repositoryProvider) {
    return new ObserveVolumeFactory(
        executorProvider,
        postExecutorProvider,
        repositoryProvider);
  }
}

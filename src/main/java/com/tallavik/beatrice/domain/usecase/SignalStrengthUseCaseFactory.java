package com.tallavik.beatrice.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;

/**
 * Builds SignalStrengthUseCase from three providers, in the same order as its constructor
 * arguments.
 */
public final class SignalStrengthUseCaseFactory implements Factory<SignalStrengthUseCase> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutorProvider;

  private final Provider<ConnectionRepository> repositoryProvider;

  public SignalStrengthUseCaseFactory(
      Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutorProvider,
      Provider<ConnectionRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutorProvider = postExecutorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignalStrengthUseCase get() {
    return newInstance();
  }

  /**
   * Each call takes fresh values from every provider. Whether the repository is shared depends on
   * how its provider is bound.
   */
  public SignalStrengthUseCase newInstance() {
    return new SignalStrengthUseCase(
        executorProvider.get(),
        postExecutorProvider.get(),
        repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static SignalStrengthUseCaseFactory create(
      Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutorProvider,
      Provider<ConnectionRepository> repositoryProvider) {
    return new SignalStrengthUseCaseFactory(
        executorProvider,
        postExecutorProvider,
        repositoryProvider);
  }
}

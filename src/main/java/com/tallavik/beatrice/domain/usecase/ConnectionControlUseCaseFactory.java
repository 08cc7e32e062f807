/*
 * Dagger factory for ConnectionControlUseCase: the four providers given to the constructor or to
 * create() are kept, and each get() asks every one of them for a value and builds a new use case
 * from the results.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectionControlUseCaseFactory implements Factory<ConnectionControlUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the DeviceConnectionWatcher whose stream the built use case returns from
   * buildUseCaseObservable.
   */
  private final Provider<DeviceConnectionWatcher> connectionWatcherProvider;

  private final Provider<DeviceController> deviceControllerProvider;

  /**
   * Stores providers only; no dependency is resolved at construction.
   */
  public ConnectionControlUseCaseFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceConnectionWatcher> connectionWatcherProvider,
      Provider<DeviceController> deviceControllerProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.connectionWatcherProvider = connectionWatcherProvider;
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public ConnectionControlUseCase get() {
    return new ConnectionControlUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        connectionWatcherProvider.get(),
        deviceControllerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static ConnectionControlUseCaseFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceConnectionWatcher> connectionWatcherProvider,
      Provider<DeviceController> deviceControllerProvider) {
    return new ConnectionControlUseCaseFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        connectionWatcherProvider,
        deviceControllerProvider);
  }
}

/*
 * Dagger factory for BluetoothEnabledUseCase: the constructor or create() keeps three providers,
 * and each get() pulls one value from each provider and passes them to a new use case.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothEnabledUseCaseFactory implements Factory<BluetoothEnabledUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DeviceController> deviceControllerProvider;

  /**
   * Only stores the providers; nothing is resolved until get(), so a provider that throws does so
   * only then.
   */
  public BluetoothEnabledUseCaseFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceController> deviceControllerProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BluetoothEnabledUseCase get() {
    return new BluetoothEnabledUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        deviceControllerProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same argument order.
   */
  public static BluetoothEnabledUseCaseFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceController> deviceControllerProvider) {
    return new BluetoothEnabledUseCaseFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        deviceControllerProvider);
  }
}

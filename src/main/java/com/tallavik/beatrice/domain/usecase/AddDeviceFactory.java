/*
 * Builds AddDevice instances for Dagger from three Providers, pulling one value from each on every
 * get() call and passing them to the constructor in executor, post-thread, repository order.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceFactory implements Factory<AddDevice> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DeviceInfoRepository> deviceRepositoryProvider;

  public AddDeviceFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> deviceRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public AddDevice get() {
    // Each call makes a new AddDevice with its own subscription container, so instances do not
    // share disposal.
    return new AddDevice(threadExecutorProvider.get(), postExecutionThreadProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the Providers and calls none of them.
   */
  public static AddDeviceFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> deviceRepositoryProvider) {
    return new AddDeviceFactory(threadExecutorProvider, postExecutionThreadProvider, deviceRepositoryProvider);
  }
}

/*
 * Supplies GetDevice instances to Dagger, taking the executor, post-execution thread and device
 * repository from Providers each time get() runs.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceFactory implements Factory<GetDevice> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Read on every get(), so whatever object this Provider returns at that moment becomes the new
   * use case's repository.
   */
  private final Provider<DeviceInfoRepository> repositoryProvider;

  public GetDeviceFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> repositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDevice get() {
    // Returns a fresh GetDevice per call; each keeps its own subscription container, so disposal
    // is per instance.
    return new GetDevice(threadExecutorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  /**
   * Static factory equal to the constructor; no Provider is read here.
   */
  public static GetDeviceFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> repositoryProvider) {
    return new GetDeviceFactory(threadExecutorProvider, postExecutionThreadProvider, repositoryProvider);
  }
}

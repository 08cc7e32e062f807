/*
 * Supplies UpdateDeviceInfo to Dagger by reading Providers for the executor, post-execution thread
 * and device repository, then passing their values to the constructor.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new UpdateDeviceInfo, so disposing one leaves the others' subscriptions
 * running.
 */
public final class UpdateDeviceInfoFactory implements Factory<UpdateDeviceInfo> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Read anew on each get(), so the repository an instance uses is whatever this Provider returns
   * at that call.
   */
  private final Provider<DeviceInfoRepository> deviceRepositoryProvider;

  public UpdateDeviceInfoFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> deviceRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public UpdateDeviceInfo get() {
    // Argument order matches the UpdateDeviceInfo constructor: executor, post-execution thread,
    // then repository.
    return new UpdateDeviceInfo(threadExecutorProvider.get(), postExecutionThreadProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it only stores the three Providers.
   */
  public static UpdateDeviceInfoFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> deviceRepositoryProvider) {
    return new UpdateDeviceInfoFactory(threadExecutorProvider, postExecutionThreadProvider, deviceRepositoryProvider);
  }
}

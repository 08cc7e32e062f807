/*
 * Dagger factory for DeviceConnectionWatcher: it keeps six providers and, on each get(), pulls the
 * executor, the post-execution thread, the controller and the three device-record use cases, then
 * builds a new watcher from them.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceConnectionWatcherFactory implements Factory<DeviceConnectionWatcher> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DeviceController> deviceControllerProvider;

  /**
   * Feeds the watcher's saveDeviceInfo field, used to store a newly connected device.
   */
  private final Provider<AddDevice> saveDeviceInfoProvider;

  private final Provider<GetDevice> getDeviceInfoProvider;

  /**
   * Feeds the forgetDevice field, which the watcher calls with empty Params to clear the stored
   * records.
   */
  private final Provider<ForgetDeviceUseCase> forgetDeviceProvider;

  /**
   * Keeps providers only; nothing is resolved until get().
   */
  public DeviceConnectionWatcherFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceController> deviceControllerProvider,
      Provider<AddDevice> saveDeviceInfoProvider,
      Provider<GetDevice> getDeviceInfoProvider,
      Provider<ForgetDeviceUseCase> forgetDeviceProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.saveDeviceInfoProvider = saveDeviceInfoProvider;
    this.getDeviceInfoProvider = getDeviceInfoProvider;
    this.forgetDeviceProvider = forgetDeviceProvider;
  }

  @Override
  public DeviceConnectionWatcher get() {
    return new DeviceConnectionWatcher(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        deviceControllerProvider.get(),
        saveDeviceInfoProvider.get(),
        getDeviceInfoProvider.get(),
        forgetDeviceProvider.get());
  }

  /**
   * Static entry point with the same argument order as the constructor.
   */
  public static DeviceConnectionWatcherFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceController> deviceControllerProvider,
      Provider<AddDevice> saveDeviceInfoProvider,
      Provider<GetDevice> getDeviceInfoProvider,
      Provider<ForgetDeviceUseCase> forgetDeviceProvider) {
    return new DeviceConnectionWatcherFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        deviceControllerProvider,
        saveDeviceInfoProvider,
        getDeviceInfoProvider,
        forgetDeviceProvider);
  }
}

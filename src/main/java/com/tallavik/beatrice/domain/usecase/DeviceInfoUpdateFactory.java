/*
 * Supplies DeviceInfoUpdate instances to Dagger through its Factory interface. The static create
 * method stores five providers in a factory. get delegates to newInstance, which calls each
 * provider's get in constructor order and passes the results straight to the DeviceInfoUpdate
 * constructor. Each get therefore builds a new DeviceInfoUpdate, while whether its collaborators
 * are shared or fresh depends on how each provider is scoped.
 */
package com.tallavik.beatrice.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

public final class DeviceInfoUpdateFactory implements Factory<DeviceInfoUpdate> {
  private final Provider<ThreadExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutorProvider;

  private final Provider<DeviceController> controllerProvider;

  private final Provider<GetDevice> infoStoreProvider;

  private final Provider<UpdateDeviceInfo> infoWriterProvider;

  public DeviceInfoUpdateFactory(
      Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutorProvider,
      Provider<DeviceController> controllerProvider,
      Provider<GetDevice> infoStoreProvider,
      Provider<UpdateDeviceInfo> infoWriterProvider) {
    this.executorProvider = executorProvider;
    this.postExecutorProvider = postExecutorProvider;
    this.controllerProvider = controllerProvider;
    this.infoStoreProvider = infoStoreProvider;
    this.infoWriterProvider = infoWriterProvider;
  }

  @Override
  public DeviceInfoUpdate get() {
    return newInstance();
  }

  /**
   * Nothing is cached here: two calls yield two distinct use cases, and any provider failure
   * surfaces from this call rather than when the factory is created.
   */
  public DeviceInfoUpdate newInstance() {
    return new DeviceInfoUpdate(
        executorProvider.get(),
        postExecutorProvider.get(),
        controllerProvider.get(),
        infoStoreProvider.get(),
        infoWriterProvider.get());
  }

  public static DeviceInfoUpdateFactory create(
      Provider<ThreadExecutor> executorProvider,
      Provider<PostExecutionThread> postExecutorProvider,
      Provider<DeviceController> controllerProvider,
      Provider<GetDevice> infoStoreProvider,
      Provider<UpdateDeviceInfo> infoWriterProvider) {
    return new DeviceInfoUpdateFactory(
        executorProvider,
        postExecutorProvider,
        controllerProvider,
        infoStoreProvider,
        infoWriterProvider);
  }
}

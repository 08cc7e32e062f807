/*
 * Produces ServiceBinding instances for Dagger, reading the executor, post-execution thread and
 * DeviceController Providers every time get() runs.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceBindingFactory implements Factory<ServiceBinding> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The DeviceController read here is the object ServiceBinding both observes and calls to bind,
   * unbind and change retry.
   */
  private final Provider<DeviceController> serviceConnectionProvider;

  public ServiceBindingFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceController> serviceConnectionProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.serviceConnectionProvider = serviceConnectionProvider;
  }

  @Override
  public ServiceBinding get() {
    // Makes a new ServiceBinding per call, each with its own subscription container. Whether they
    // share one controller depends on what the Provider returns.
    return new ServiceBinding(threadExecutorProvider.get(), postExecutionThreadProvider.get(), serviceConnectionProvider.get());
  }

  /**
   * Static counterpart of the constructor; no Provider is read until get().
   */
  public static ServiceBindingFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceController> serviceConnectionProvider) {
    return new ServiceBindingFactory(threadExecutorProvider, postExecutionThreadProvider, serviceConnectionProvider);
  }
}

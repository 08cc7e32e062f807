/*
 * Dagger factory for ForgetDeviceUseCase: the constructor or create() stores four providers, and
 * each get() asks every provider for a value and builds a new use case with them.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.data.mapper.DeviceIdentityMapper;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ForgetDeviceUseCaseFactory implements Factory<ForgetDeviceUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the DeviceInfoRepository whose deleteByAddress and clearAll results the use case
   * returns.
   */
  private final Provider<DeviceInfoRepository> deviceDisconnectorProvider;

  /**
   * Supplies the DeviceIdentityMapper passed as the use case's last constructor argument.
   */
  private final Provider<DeviceIdentityMapper> deviceLocalSourceProvider;

  /**
   * Stores the providers without calling them.
   */
  public ForgetDeviceUseCaseFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> deviceDisconnectorProvider,
      Provider<DeviceIdentityMapper> deviceLocalSourceProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.deviceDisconnectorProvider = deviceDisconnectorProvider;
    this.deviceLocalSourceProvider = deviceLocalSourceProvider;
  }

  @Override
  public ForgetDeviceUseCase get() {
    return new ForgetDeviceUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        deviceDisconnectorProvider.get(),
        deviceLocalSourceProvider.get());
  }

  /**
   * Same as the constructor, as a static method.
   */
  public static ForgetDeviceUseCaseFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoRepository> deviceDisconnectorProvider,
      Provider<DeviceIdentityMapper> deviceLocalSourceProvider) {
    return new ForgetDeviceUseCaseFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        deviceDisconnectorProvider,
        deviceLocalSourceProvider);
  }
}

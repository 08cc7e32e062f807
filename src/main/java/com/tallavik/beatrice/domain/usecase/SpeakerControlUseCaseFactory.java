/*
 * Dagger factory for SpeakerControlUseCase: the constructor or create() keeps five providers, and
 * each get() asks each one for a value, in order, and builds a new use case from them.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpeakerControlUseCaseFactory implements Factory<SpeakerControlUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the DeviceInfoUpdate whose stream the built use case returns.
   */
  private final Provider<DeviceInfoUpdate> speakerStateUseCaseProvider;

  /**
   * Supplies the controller that receives every command method of the use case.
   */
  private final Provider<DeviceController> deviceControllerProvider;

  /**
   * Supplies the EqualizerSettings stored in the use case's store field.
   */
  private final Provider<EqualizerSettings> storeProvider;

  /**
   * Only stores the providers.
   */
  public SpeakerControlUseCaseFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoUpdate> speakerStateUseCaseProvider,
      Provider<DeviceController> deviceControllerProvider,
      Provider<EqualizerSettings> storeProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.speakerStateUseCaseProvider = speakerStateUseCaseProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SpeakerControlUseCase get() {
    return new SpeakerControlUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        speakerStateUseCaseProvider.get(),
        deviceControllerProvider.get(),
        storeProvider.get());
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static SpeakerControlUseCaseFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeviceInfoUpdate> speakerStateUseCaseProvider,
      Provider<DeviceController> deviceControllerProvider,
      Provider<EqualizerSettings> storeProvider) {
    return new SpeakerControlUseCaseFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        speakerStateUseCaseProvider,
        deviceControllerProvider,
        storeProvider);
  }
}

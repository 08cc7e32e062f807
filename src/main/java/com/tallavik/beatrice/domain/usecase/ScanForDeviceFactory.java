/*
 * Dagger factory for ScanForDevice: it holds providers for the two executors, the
 * ConnectionRepository and the PreferenceRepository, and on each get() resolves all four to build
 * a use case.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ScanForDevice from four providers. Nothing is cached, so every get() returns a
 * new use case.
 */
public final class ScanForDeviceFactory implements Factory<ScanForDevice> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the repository whose scanForDevice stream the use case returns.
   */
  private final Provider<ConnectionRepository> repositoryProvider;

  /**
   * Supplies the PreferenceRepository stored in the use case's deviceCache field.
   */
  private final Provider<PreferenceRepository> deviceCacheProvider;

  /**
   * Keeps the providers and calls none of them here, so a provider that throws does so only when
   * get() runs.
   */
  public ScanForDeviceFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ConnectionRepository> repositoryProvider,
      Provider<PreferenceRepository> deviceCacheProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceCacheProvider = deviceCacheProvider;
  }

  @Override
  public ScanForDevice get() {
    return new ScanForDevice(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        repositoryProvider.get(),
        deviceCacheProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ScanForDeviceFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ConnectionRepository> repositoryProvider,
      Provider<PreferenceRepository> deviceCacheProvider) {
    return new ScanForDeviceFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        repositoryProvider,
        deviceCacheProvider);
  }
}

/*
 * Dagger factory for SyncDeviceFlagUseCase: it keeps providers for the two executors, the
 * ConnectionRepository, the PreferenceRepository and the DeviceSession, and on each get() resolves
 * them in that order to build a new use case.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncDeviceFlagUseCaseFactory implements Factory<SyncDeviceFlagUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Supplies the repository whose isA2dpConnected stream the use case returns.
   */
  private final Provider<ConnectionRepository> repositoryProvider;

  private final Provider<PreferenceRepository> deviceCacheProvider;

  /**
   * Passed as the use case's preferences argument, so this session receives every A2DP flag the
   * check emits; if the provider returns a shared session, all use cases write to it.
   */
  private final Provider<DeviceSession> settingsProvider;

  /**
   * Stores the providers without calling any of them.
   */
  public SyncDeviceFlagUseCaseFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ConnectionRepository> repositoryProvider,
      Provider<PreferenceRepository> deviceCacheProvider,
      Provider<DeviceSession> settingsProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceCacheProvider = deviceCacheProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SyncDeviceFlagUseCase get() {
    return new SyncDeviceFlagUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        repositoryProvider.get(),
        deviceCacheProvider.get(),
        settingsProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static SyncDeviceFlagUseCaseFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ConnectionRepository> repositoryProvider,
      Provider<PreferenceRepository> deviceCacheProvider,
      Provider<DeviceSession> settingsProvider) {
    return new SyncDeviceFlagUseCaseFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        repositoryProvider,
        deviceCacheProvider,
        settingsProvider);
  }
}

/*
 * Builds ObserveBluetoothState for Dagger injection from a ConnectionRepository, a DeviceSession
 * and the two executors; the use case reads Bluetooth state from the repository and writes the
 * enabled and reconnecting flags into the session.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an ObserveBluetoothState from four providers. Nothing is cached, so every get() makes a
 * new observer.
 */
public final class ObserveBluetoothStateFactory implements Factory<ObserveBluetoothState> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Source of the Bluetooth state stream and of the one-off isBluetoothEnabled() check.
   */
  private final Provider<ConnectionRepository> repositoryProvider;

  /**
   * Gives the session that ObserveBluetoothState updates; if it returns one shared instance, every
   * built use case writes to the same flags.
   */
  private final Provider<DeviceSession> settingsProvider;

  /**
   * Stores the providers only.
   */
  public ObserveBluetoothStateFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ConnectionRepository> repositoryProvider,
      Provider<DeviceSession> settingsProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ObserveBluetoothState get() {
    return new ObserveBluetoothState(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        repositoryProvider.get(),
        settingsProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static ObserveBluetoothStateFactory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<ConnectionRepository> repositoryProvider,
      Provider<DeviceSession> settingsProvider) {
    return new ObserveBluetoothStateFactory(
        threadExecutorProvider,
        postExecutionThreadProvider,
        repositoryProvider,
        settingsProvider);
  }
}

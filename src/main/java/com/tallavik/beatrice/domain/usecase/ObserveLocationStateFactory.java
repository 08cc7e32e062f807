/*
 * Creates ObserveLocationState instances for Dagger. It combines the executor, post-execution
 * thread, location repository and a DeviceSession, each read from its Provider whenever get()
 * runs.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveLocationStateFactory implements Factory<ObserveLocationState> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * The DeviceSession from here becomes the object whose location flags the use case writes, both
   * from its stream and from its two synchronous helpers.
   */
  private final Provider<DeviceSession> preferencesProvider;

  public ObserveLocationStateFactory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<DeviceSession> preferencesProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ObserveLocationState get() {
    // Each call reads all four Providers and returns a new instance with its own subscription
    // container, so disposing one leaves the others' streams running.
    return new ObserveLocationState(threadExecutorProvider.get(), postExecutionThreadProvider.get(), locationRepositoryProvider.get(), preferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor that stores the Providers without reading them.
   */
  public static ObserveLocationStateFactory create(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<LocationRepository> locationRepositoryProvider,
          Provider<DeviceSession> preferencesProvider) {
    return new ObserveLocationStateFactory(threadExecutorProvider, postExecutionThreadProvider, locationRepositoryProvider, preferencesProvider);
  }
}

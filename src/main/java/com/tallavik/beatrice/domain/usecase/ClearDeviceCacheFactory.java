/*
 * Supplies ClearDeviceCache use cases by reading four providers and passing their values to the
 * use case constructor. The providers are kept as given at construction and are read only inside
 * get(), once each per call. create() is a static form of the constructor with the same parameter
 * order.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ClearDeviceCache with its own subscription set, so instances can be disposed
 * independently.
 */
public final class ClearDeviceCacheFactory implements Factory<ClearDeviceCache> {
  /**
   * The executor and the post-execution thread go to the UseCase base constructor through
   * ClearDeviceCache's super call.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Resolved on every get() and stored in the use case as settingsRepository.
   */
  private final Provider<ConnectionRepository> settingsRepositoryProvider;

  /**
   * Becomes serviceRepository, whose clear() result is what the built use case emits.
   */
  private final Provider<PreferenceRepository> serviceRepositoryProvider;

  public ClearDeviceCacheFactory(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<ConnectionRepository> settingsRepositoryProvider,
          Provider<PreferenceRepository> serviceRepositoryProvider) {
    // No provider is null-checked here; a null one fails with NullPointerException only when get()
    // calls it.
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
  }

  /**
   * No Preconditions check is needed, because the value comes straight from a constructor and
   * cannot be null.
   */
  @Override
  public ClearDeviceCache get() {
    // Providers are read in constructor order: executor, post-execution thread, connection
    // repository, preference repository.
    return new ClearDeviceCache(threadExecutorProvider.get(), postExecutionThreadProvider.get(), settingsRepositoryProvider.get(), serviceRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; nothing is resolved until get().
   */
  public static ClearDeviceCacheFactory create(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<ConnectionRepository> settingsRepositoryProvider,
          Provider<PreferenceRepository> serviceRepositoryProvider) {
    return new ClearDeviceCacheFactory(threadExecutorProvider, postExecutionThreadProvider, settingsRepositoryProvider, serviceRepositoryProvider);
  }
}

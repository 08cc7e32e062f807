/*
 * A Dagger factory that holds four javax.inject Providers and turns them into ScanDevices
 * instances. The constructor and create() only store the providers. get() pulls one value from
 * each provider and passes them to the ScanDevices constructor, so any work a provider does
 * happens on each get() call, not when the factory is created.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new ScanDevices, so each caller owns its own subscriptions and dispose().
 */
public final class ScanDevicesFactory implements Factory<ScanDevices> {
  /**
   * Each provider field is read once per get() call and never in the constructor.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<ConnectionRepository> settingsRepositoryProvider;

  private final Provider<PreferenceRepository> serviceRepositoryProvider;

  /**
   * There are no null checks here: a null provider is accepted and fails with NullPointerException
   * only when get() calls it.
   */
  public ScanDevicesFactory(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<ConnectionRepository> settingsRepositoryProvider,
          Provider<PreferenceRepository> serviceRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
  }

  @Override
  public ScanDevices get() {
    // Provider order follows the constructor: executor, post-execution thread, connection
    // repository, preference repository.
    return new ScanDevices(threadExecutorProvider.get(), postExecutionThreadProvider.get(), settingsRepositoryProvider.get(), serviceRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; providers are resolved lazily in get().
   */
  public static ScanDevicesFactory create(
          Provider<ThreadExecutor> threadExecutorProvider,
          Provider<PostExecutionThread> postExecutionThreadProvider,
          Provider<ConnectionRepository> settingsRepositoryProvider,
          Provider<PreferenceRepository> serviceRepositoryProvider) {
    // The four provider types all differ, so passing them in any order other than the
    // constructor's does not compile.
    return new ScanDevicesFactory(threadExecutorProvider, postExecutionThreadProvider, settingsRepositoryProvider, serviceRepositoryProvider);
  }
}

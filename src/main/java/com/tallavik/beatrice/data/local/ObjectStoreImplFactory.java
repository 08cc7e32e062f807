/*
 * Dagger factory that constructs a new ObjectStoreImpl on each get call, pulling a Context, a
 * SharedPrefsWriter and a ThreadExecutor from their providers at that time. The static create just
 * wraps the three providers, so no provider is queried before get is called.
 */
package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.domain.executor.ThreadExecutor;

public final class ObjectStoreImplFactory implements dagger.internal.Factory<ObjectStoreImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<SharedPrefsWriter> prefsWriterProvider;

  private final javax.inject.Provider<ThreadExecutor> threadExecutorProvider;

  public ObjectStoreImplFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SharedPrefsWriter> prefsWriterProvider,
      javax.inject.Provider<ThreadExecutor> threadExecutorProvider) {
    this.contextProvider = contextProvider;
    this.prefsWriterProvider = prefsWriterProvider;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  public ObjectStoreImpl get() {
    // A null from any provider makes the ObjectStoreImpl constructor throw
    // IllegalArgumentException, so get is where that failure surfaces.
    return new ObjectStoreImpl(
        contextProvider.get(), prefsWriterProvider.get(), threadExecutorProvider.get());
  }

  public static ObjectStoreImplFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SharedPrefsWriter> prefsWriterProvider,
      javax.inject.Provider<ThreadExecutor> threadExecutorProvider) {
    return new ObjectStoreImplFactory(contextProvider, prefsWriterProvider, threadExecutorProvider);
  }

}

package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.domain.executor.ThreadExecutor;

/**
 * Creates a new ObjectCacheImpl on every get(), so no instance is shared between callers.
 */
public final class ObjectCacheImplFactory implements a.a.b_2<ObjectCacheImpl> {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<SharedPrefsWriter> prefsWriterProvider;

  private final javax.a.a_2<ThreadExecutor> deviceProfileProvider;

  public ObjectCacheImplFactory(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<SharedPrefsWriter> prefsWriterProvider,
      javax.a.a_2<ThreadExecutor> deviceProfileProvider) {
    this.contextProvider = contextProvider;
    this.prefsWriterProvider = prefsWriterProvider;
    this.deviceProfileProvider = deviceProfileProvider;
  }

  @Override
  public ObjectCacheImpl b() {
    return get();
  }

  /**
   * If any provider returns null, the constructor throws IllegalArgumentException.
   */
  public ObjectCacheImpl get() {
    return new ObjectCacheImpl(
        contextProvider.b(), prefsWriterProvider.b(), deviceProfileProvider.b());
  }

  /**
   * Static creator, equivalent to calling the constructor.
   */
  public static ObjectCacheImplFactory create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<SharedPrefsWriter> prefsWriterProvider,
      javax.a.a_2<ThreadExecutor> deviceProfileProvider) {
    return new ObjectCacheImplFactory(contextProvider, prefsWriterProvider, deviceProfileProvider);
  }

}

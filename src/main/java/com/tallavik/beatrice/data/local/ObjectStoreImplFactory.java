package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.domain.executor.ThreadExecutor;

/**
 * Creates a new ObjectStoreImpl on every get(), so no instance is shared between callers.
 */
public final class ObjectStoreImplFactory implements a.a.b_2<ObjectStoreImpl> {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<SharedPrefsWriter> prefsWriterProvider;

  private final javax.a.a_2<ThreadExecutor> deviceProfileProvider;

  public ObjectStoreImplFactory(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<SharedPrefsWriter> prefsWriterProvider,
      javax.a.a_2<ThreadExecutor> deviceProfileProvider) {
    this.contextProvider = contextProvider;
    this.prefsWriterProvider = prefsWriterProvider;
    this.deviceProfileProvider = deviceProfileProvider;
  }

  @Override
  public ObjectStoreImpl b() {
    return get();
  }

  /**
   * If any provider returns null, the constructor throws IllegalArgumentException.
   */
  public ObjectStoreImpl get() {
    return new ObjectStoreImpl(
        contextProvider.b(), prefsWriterProvider.b(), deviceProfileProvider.b());
  }

  /**
   * Static creator, equivalent to calling the constructor.
   */
  public static ObjectStoreImplFactory create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<SharedPrefsWriter> prefsWriterProvider,
      javax.a.a_2<ThreadExecutor> deviceProfileProvider) {
    return new ObjectStoreImplFactory(contextProvider, prefsWriterProvider, deviceProfileProvider);
  }

}

package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.data.db.AppDatabase;
import com.tallavik.beatrice.data.gson.GsonHolder;

/**
 * Builds a new repository on each get(), pulling every dependency from its provider at that
 * moment.
 */
public final class DefaultDeviceInfoRepositoryFactory implements a.a.b_2<DefaultDeviceInfoRepository> {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<GsonHolder> gsonHolderProvider;

  private final javax.a.a_2<SharedPrefsWriter> prefsWriterProvider;

  private final javax.a.a_2<AppDatabase> databaseProvider;

  public DefaultDeviceInfoRepositoryFactory(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<GsonHolder> gsonHolderProvider,
      javax.a.a_2<SharedPrefsWriter> prefsWriterProvider,
      javax.a.a_2<AppDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.gsonHolderProvider = gsonHolderProvider;
    this.prefsWriterProvider = prefsWriterProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DefaultDeviceInfoRepository b() {
    return get();
  }

  /**
   * A provider that returns a null context, gsonHolder or prefsWriter makes this throw
   * IllegalArgumentException.
   */
  public DefaultDeviceInfoRepository get() {
    return new DefaultDeviceInfoRepository(
        contextProvider.b(),
        gsonHolderProvider.b(),
        prefsWriterProvider.b(),
        databaseProvider.b());
  }

  /**
   * Static creator, equivalent to calling the constructor with the same providers.
   */
  public static DefaultDeviceInfoRepositoryFactory create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<GsonHolder> gsonHolderProvider,
      javax.a.a_2<SharedPrefsWriter> prefsWriterProvider,
      javax.a.a_2<AppDatabase> databaseProvider) {
    return new DefaultDeviceInfoRepositoryFactory(
        contextProvider, gsonHolderProvider, prefsWriterProvider, databaseProvider);
  }

}

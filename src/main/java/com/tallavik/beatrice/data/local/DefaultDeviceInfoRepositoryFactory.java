/*
 * Dagger factory that constructs a new DefaultDeviceInfoRepository on every get call, resolving
 * Context, GsonHolder, SharedPrefsWriter and AppDatabase from their providers at that time. Create
 * only stores the four providers, so nothing is resolved until get runs. The factory itself never
 * reuses a repository instance.
 */
package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.data.db.AppDatabase;
import com.tallavik.beatrice.data.gson.GsonHolder;

public final class DefaultDeviceInfoRepositoryFactory implements dagger.internal.Factory<DefaultDeviceInfoRepository> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<GsonHolder> gsonHolderProvider;

  private final javax.inject.Provider<SharedPrefsWriter> prefsWriterProvider;

  private final javax.inject.Provider<AppDatabase> databaseProvider;

  public DefaultDeviceInfoRepositoryFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GsonHolder> gsonHolderProvider,
      javax.inject.Provider<SharedPrefsWriter> prefsWriterProvider,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.gsonHolderProvider = gsonHolderProvider;
    this.prefsWriterProvider = prefsWriterProvider;
    this.databaseProvider = databaseProvider;
  }

  public DefaultDeviceInfoRepository get() {
    // The repository constructor rejects a null Context, GsonHolder or SharedPrefsWriter, so if a
    // provider yields null for one of these, get throws IllegalArgumentException.
    return new DefaultDeviceInfoRepository(
        contextProvider.get(),
        gsonHolderProvider.get(),
        prefsWriterProvider.get(),
        databaseProvider.get());
  }

  public static DefaultDeviceInfoRepositoryFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GsonHolder> gsonHolderProvider,
      javax.inject.Provider<SharedPrefsWriter> prefsWriterProvider,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new DefaultDeviceInfoRepositoryFactory(
        contextProvider, gsonHolderProvider, prefsWriterProvider, databaseProvider);
  }

}

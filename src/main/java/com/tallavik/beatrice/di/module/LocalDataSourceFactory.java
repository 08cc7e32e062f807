/*
 * Binds DeviceInfoCache to what AppModule.provideDeviceInfoCache returns for an
 * InMemoryDeviceInfoCache taken from the localDatabase provider. Every get() re-reads the provider
 * and calls the module, and the result must be non-null.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.local.DeviceInfoCache;
import com.tallavik.beatrice.data.local.InMemoryDeviceInfoCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<DeviceInfoCache> {
  private final AppModule module;

  private final Provider<InMemoryDeviceInfoCache> localDatabase;

  public LocalDataSourceFactory(AppModule module, Provider<InMemoryDeviceInfoCache> localDatabase) {
    this.module = module;
    this.localDatabase = localDatabase;
  }

  @Override
  public DeviceInfoCache get() {
    return provideLocalDataSource();
  }

  public DeviceInfoCache provideLocalDataSource() {
    // checkNotNull throws NullPointerException with the quoted message when the module returns
    // null, so the cache is never injected as null.
    return Preconditions.checkNotNull(module.provideDeviceInfoCache(localDatabase.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalDataSourceFactory create(AppModule module,
      Provider<InMemoryDeviceInfoCache> localDatabase) {
    return new LocalDataSourceFactory(module, localDatabase);
  }
}

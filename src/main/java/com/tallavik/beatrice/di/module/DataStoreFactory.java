/*
 * Produces the data.local DeviceInfoRepository by handing a DefaultDeviceInfoRepository, obtained
 * from the dataStoreConfig provider, to AppModule.provideDeviceInfoRepository. Each get() asks the
 * provider again and reruns the module method, so any reuse depends on what the provider and
 * module return, not on this class.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.local.DefaultDeviceInfoRepository;
import com.tallavik.beatrice.data.local.DeviceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataStoreFactory implements Factory<DeviceInfoRepository> {
  private final AppModule module;

  private final Provider<DefaultDeviceInfoRepository> dataStoreConfig;

  public DataStoreFactory(AppModule module, Provider<DefaultDeviceInfoRepository> dataStoreConfig) {
    this.module = module;
    this.dataStoreConfig = dataStoreConfig;
  }

  @Override
  public DeviceInfoRepository get() {
    return provideDataStore();
  }

  public DeviceInfoRepository provideDataStore() {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideDeviceInfoRepository(dataStoreConfig.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataStoreFactory create(AppModule module,
      Provider<DefaultDeviceInfoRepository> dataStoreConfig) {
    return new DataStoreFactory(module, dataStoreConfig);
  }
}

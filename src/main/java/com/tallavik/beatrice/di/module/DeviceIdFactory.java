package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceIdFactory implements Factory<String> {
  private final AppModule module;

  public DeviceIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDeviceId();
  }

  /**
   * Supplies module.provideRegionCode() as this String binding. Null is rejected with
   * NullPointerException at injection time.
   */
  public String provideDeviceId() {
    return Preconditions.checkNotNull(module.provideRegionCode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceIdFactory create(AppModule module) {
    return new DeviceIdFactory(module);
  }
}

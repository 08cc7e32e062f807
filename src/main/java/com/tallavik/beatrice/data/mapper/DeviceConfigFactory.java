package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; get() and create() each build a new DeviceConfig per call.
 */
public final class DeviceConfigFactory implements dagger.internal.Factory<DeviceConfig> {
  private static final DeviceConfigFactory INSTANCE = new DeviceConfigFactory();

  @Override
  public DeviceConfig get() {
    return create();
  }

  public DeviceConfig create() {
    return new DeviceConfig();
  }

  public static DeviceConfigFactory getInstance() {
    return INSTANCE;
  }
}

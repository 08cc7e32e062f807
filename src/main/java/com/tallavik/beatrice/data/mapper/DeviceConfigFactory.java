package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; b() and create() each build a new DeviceConfig per call.
 */
public final class DeviceConfigFactory implements a.a.b_2<DeviceConfig> {
  private static final DeviceConfigFactory INSTANCE = new DeviceConfigFactory();

  @Override
  public DeviceConfig b() {
    return create();
  }

  public DeviceConfig create() {
    return new DeviceConfig();
  }

  public static DeviceConfigFactory getInstance() {
    return INSTANCE;
  }
}

package com.tallavik.beatrice.data.mapper;

/**
 * Shared stateless factory; b() and create() both return a new DeviceInfoEntityMapper each time.
 */
public final class DeviceInfoEntityMapperFactory implements a.a.b_2<DeviceInfoEntityMapper> {
  private static final DeviceInfoEntityMapperFactory INSTANCE = new DeviceInfoEntityMapperFactory();

  @Override
  public DeviceInfoEntityMapper b() {
    return create();
  }

  public DeviceInfoEntityMapper create() {
    return new DeviceInfoEntityMapper();
  }

  public static DeviceInfoEntityMapperFactory getInstance() {
    return INSTANCE;
  }
}

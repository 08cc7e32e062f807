package com.tallavik.beatrice.data.mapper;

/**
 * Shared stateless factory; get() and create() both return a new DeviceInfoEntityMapper each time.
 */
public final class DeviceInfoEntityMapperFactory implements dagger.internal.Factory<DeviceInfoEntityMapper> {
  private static final DeviceInfoEntityMapperFactory INSTANCE = new DeviceInfoEntityMapperFactory();

  @Override
  public DeviceInfoEntityMapper get() {
    return create();
  }

  public DeviceInfoEntityMapper create() {
    return new DeviceInfoEntityMapper();
  }

  public static DeviceInfoEntityMapperFactory getInstance() {
    return INSTANCE;
  }
}

package com.tallavik.beatrice.data.mapper;

/**
 * Single shared factory; each get() or create() call returns a fresh DeviceInfoMapper.
 */
public final class DeviceInfoMapperFactory implements dagger.internal.Factory<DeviceInfoMapper> {
  private static final DeviceInfoMapperFactory INSTANCE = new DeviceInfoMapperFactory();

  @Override
  public DeviceInfoMapper get() {
    return create();
  }

  public DeviceInfoMapper create() {
    return new DeviceInfoMapper();
  }

  public static DeviceInfoMapperFactory getInstance() {
    return INSTANCE;
  }
}

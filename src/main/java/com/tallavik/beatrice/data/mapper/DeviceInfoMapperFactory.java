package com.tallavik.beatrice.data.mapper;

/**
 * Single shared factory; each b() or create() call returns a fresh DeviceInfoMapper.
 */
public final class DeviceInfoMapperFactory implements a.a.b_2<DeviceInfoMapper> {
  private static final DeviceInfoMapperFactory INSTANCE = new DeviceInfoMapperFactory();

  @Override
  public DeviceInfoMapper b() {
    return create();
  }

  public DeviceInfoMapper create() {
    return new DeviceInfoMapper();
  }

  public static DeviceInfoMapperFactory getInstance() {
    return INSTANCE;
  }
}

package com.tallavik.beatrice.data.mapper;

/**
 * Shared stateless factory; every b() or create() call builds a separate DeviceIdentityMapper
 * instance.
 */
public final class DeviceIdentityMapperFactory implements a.a.b_2<DeviceIdentityMapper> {
  private static final DeviceIdentityMapperFactory INSTANCE = new DeviceIdentityMapperFactory();

  @Override
  public DeviceIdentityMapper b() {
    return create();
  }

  public DeviceIdentityMapper create() {
    return new DeviceIdentityMapper();
  }

  public static DeviceIdentityMapperFactory getInstance() {
    return INSTANCE;
  }
}

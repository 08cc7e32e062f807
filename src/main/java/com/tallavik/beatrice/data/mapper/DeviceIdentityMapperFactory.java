package com.tallavik.beatrice.data.mapper;

/**
 * Shared stateless factory; every get() or create() call builds a separate DeviceIdentityMapper
 * instance.
 */
public final class DeviceIdentityMapperFactory implements dagger.internal.Factory<DeviceIdentityMapper> {
  private static final DeviceIdentityMapperFactory INSTANCE = new DeviceIdentityMapperFactory();

  @Override
  public DeviceIdentityMapper get() {
    return create();
  }

  public DeviceIdentityMapper create() {
    return new DeviceIdentityMapper();
  }

  public static DeviceIdentityMapperFactory getInstance() {
    return INSTANCE;
  }
}

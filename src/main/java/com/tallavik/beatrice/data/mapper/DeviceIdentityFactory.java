package com.tallavik.beatrice.data.mapper;

/**
 * One shared factory; get() and create() each return a new DeviceIdentity on every call.
 */
public final class DeviceIdentityFactory implements dagger.internal.Factory<DeviceIdentity> {
  private static final DeviceIdentityFactory INSTANCE = new DeviceIdentityFactory();

  @Override
  public DeviceIdentity get() {
    return create();
  }

  public DeviceIdentity create() {
    return new DeviceIdentity();
  }

  public static DeviceIdentityFactory getInstance() {
    return INSTANCE;
  }
}

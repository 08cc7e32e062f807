package com.tallavik.beatrice.data.mapper;

/**
 * One shared factory; b() and create() each return a new DeviceIdentity on every call.
 */
public final class DeviceIdentityFactory implements a.a.b_2<DeviceIdentity> {
  private static final DeviceIdentityFactory INSTANCE = new DeviceIdentityFactory();

  @Override
  public DeviceIdentity b() {
    return create();
  }

  public DeviceIdentity create() {
    return new DeviceIdentity();
  }

  public static DeviceIdentityFactory getInstance() {
    return INSTANCE;
  }
}

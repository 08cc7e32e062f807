package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; b() and create() each build a new Firmware.
 */
public final class FirmwareFactory implements a.a.b_2<Firmware> {
  private static final FirmwareFactory INSTANCE = new FirmwareFactory();

  @Override
  public Firmware b() {
    return create();
  }

  public Firmware create() {
    return new Firmware();
  }

  public static FirmwareFactory getInstance() {
    return INSTANCE;
  }
}

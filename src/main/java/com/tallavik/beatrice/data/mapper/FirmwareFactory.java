package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; get() and create() each build a new Firmware.
 */
public final class FirmwareFactory implements dagger.internal.Factory<Firmware> {
  private static final FirmwareFactory INSTANCE = new FirmwareFactory();

  @Override
  public Firmware get() {
    return create();
  }

  public Firmware create() {
    return new Firmware();
  }

  public static FirmwareFactory getInstance() {
    return INSTANCE;
  }
}

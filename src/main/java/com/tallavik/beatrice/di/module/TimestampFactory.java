package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;

public final class TimestampFactory implements Factory<Long> {
  private final AppModule module;

  public TimestampFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideTimestamp();
  }

  public Long provideTimestamp() {
    return module.provideConnectTimeoutMillis();
  }

  /**
   * Returns the timeout directly as a primitive long instead of a factory instance.
   */
  public static long create(AppModule module) {
    return module.provideConnectTimeoutMillis();
  }
}

/*
 * Exposes the module's connect timeout as a Long binding, with no null check, unlike the other
 * factories here.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;

public final class ConnectTimeoutFactory implements Factory<Long> {
  private final AppModule module;

  public ConnectTimeoutFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideConnectTimeoutMillis();
  }

  public Long provideConnectTimeoutMillis() {
    return module.provideConnectTimeoutMillis();
  }

  /**
   * Returns the timeout value itself rather than a factory instance.
   */
  public static long create(AppModule module) {
    return module.provideConnectTimeoutMillis();
  }
}

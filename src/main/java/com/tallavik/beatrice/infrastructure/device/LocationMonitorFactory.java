/*
 * Dagger factory that builds a LocationMonitor from a Context provider and a LocationManager
 * provider.
 */
package com.tallavik.beatrice.infrastructure.device;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see LocationMonitor
 */
public final class LocationMonitorFactory implements Factory<LocationMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public LocationMonitorFactory(Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Reads both providers on every call, so each call returns a new monitor.
   */
  @Override
  public LocationMonitor get() {
    return new LocationMonitor(
        contextProvider.get(), locationManagerProvider.get());
  }

  /**
   * Static creation helper that simply wraps the two providers in a new factory.
   */
  public static LocationMonitorFactory newInstance(Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new LocationMonitorFactory(contextProvider, locationManagerProvider);
  }
}

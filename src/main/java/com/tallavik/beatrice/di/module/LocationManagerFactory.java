/*
 * Supplies the LocationManager that AppModule.provideLocationManager derives from a Context, which
 * is fetched from the context provider on each get().
 */
package com.tallavik.beatrice.di.module;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
  private final AppModule module;

  private final Provider<Context> context;

  public LocationManagerFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager();
  }

  public LocationManager provideLocationManager() {
    // A null result from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(module.provideLocationManager(context.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationManagerFactory create(AppModule module, Provider<Context> context) {
    return new LocationManagerFactory(module, context);
  }
}

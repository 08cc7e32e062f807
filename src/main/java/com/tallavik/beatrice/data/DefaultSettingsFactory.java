/*
 * Dagger factory that builds a new DefaultSettings on each get call, taking a Context and a
 * ModeStore from their providers at that moment.
 */
package com.tallavik.beatrice.data;

import android.content.Context;

import com.tallavik.beatrice.data.preferences.ModeStore;

public final class DefaultSettingsFactory implements dagger.internal.Factory<DefaultSettings> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ModeStore> storageProvider;

  public DefaultSettingsFactory(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ModeStore> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  public DefaultSettings get() {
    // Each call asks both providers again and keeps no instance, so two calls give two separate
    // DefaultSettings.
    return new DefaultSettings(contextProvider.get(), storageProvider.get());
  }

  public static DefaultSettingsFactory create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ModeStore> storageProvider) {
    return new DefaultSettingsFactory(contextProvider, storageProvider);
  }

}

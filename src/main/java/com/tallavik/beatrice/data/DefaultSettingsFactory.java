package com.tallavik.beatrice.data;

import android.content.Context;

import com.tallavik.beatrice.data.preferences.ModeStore;

public final class DefaultSettingsFactory implements a.a.b_2<DefaultSettings> {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<ModeStore> storageProvider;

  public DefaultSettingsFactory(
      javax.a.a_2<Context> contextProvider, javax.a.a_2<ModeStore> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DefaultSettings b() {
    return get();
  }

  /**
   * Takes a Context and a ModeStore from the providers on each call and builds a new
   * DefaultSettings.
   */
  public DefaultSettings get() {
    return new DefaultSettings(contextProvider.b(), storageProvider.b());
  }

  /**
   * Static creator, the same as calling the constructor.
   */
  public static DefaultSettingsFactory create(
      javax.a.a_2<Context> contextProvider, javax.a.a_2<ModeStore> storageProvider) {
    return new DefaultSettingsFactory(contextProvider, storageProvider);
  }

}

/*
 * Supplies the support URL String from AppModule.provideSupportUrl, checking it for null on each
 * call.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SupportUrlFactory implements Factory<String> {
  private final AppModule module;

  public SupportUrlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSupportUrl();
  }

  public String provideSupportUrl() {
    return Preconditions.checkNotNull(module.provideSupportUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the checked String directly instead of a factory, so the module is asked once per
   * create call.
   */
  public static String create(AppModule module) {
    return Preconditions.checkNotNull(module.provideSupportUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

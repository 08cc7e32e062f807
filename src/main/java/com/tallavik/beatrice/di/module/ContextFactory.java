/*
 * Supplies the Context held by AppModule; every get() goes through provideContext, which calls
 * module.provideContext and throws NullPointerException if it returns null.
 */
package com.tallavik.beatrice.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The returned factory holds the module and defers every call to it.
   */
  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }
}

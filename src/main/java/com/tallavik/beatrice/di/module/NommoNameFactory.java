package com.tallavik.beatrice.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NommoNameFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> context;

  public NommoNameFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public String get() {
    return provideNommoName();
  }

  /**
   * The name is derived from the Context resolved on each call. Null throws NullPointerException,
   * so consumers always receive a non-null String.
   */
  public String provideNommoName() {
    return Preconditions.checkNotNull(module.provideNommoName(context.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NommoNameFactory create(AppModule module, Provider<Context> context) {
    return new NommoNameFactory(module, context);
  }
}

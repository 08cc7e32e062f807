/*
 * Provides a String binding from AppModule.provideNommoName, which takes a Context fetched from
 * the context provider on every get().
 */
package com.tallavik.beatrice.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProductNameFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> context;

  public ProductNameFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public String get() {
    return provideProductName();
  }

  public String provideProductName() {
    // A null name throws NullPointerException with the quoted message rather than being injected.
    return Preconditions.checkNotNull(module.provideNommoName(context.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductNameFactory create(AppModule module, Provider<Context> context) {
    return new ProductNameFactory(module, context);
  }
}

/*
 * Builds the ChromaMode array by passing a Context from its provider to
 * AppModule.provideChromaModes; each get() resolves the context and calls the module again, so no
 * array is cached here.
 */
package com.tallavik.beatrice.di.module;

import android.content.Context;

import com.tallavik.chromakit.models.ChromaMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChromaModeArrayFactory implements Factory<ChromaMode[]> {
  private final AppModule module;

  private final Provider<Context> context;

  public ChromaModeArrayFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public ChromaMode[] get() {
    return provideChromaModes();
  }

  /**
   * A null array from the module fails with NullPointerException rather than reaching the
   * injection site.
   */
  public ChromaMode[] provideChromaModes() {
    return Preconditions.checkNotNull(module.provideChromaModes(context.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChromaModeArrayFactory create(AppModule module, Provider<Context> context) {
    return new ChromaModeArrayFactory(module, context);
  }
}

/*
 * Supplies the variant code String from AppModule. provideVariantCode() is read again on every
 * get(), and no copy of the value is kept.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VariantCodeFactory implements Factory<String> {
  private final AppModule module;

  public VariantCodeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideVariantCode();
  }

  /**
   * Supplies module.provideVariantCode() as this String binding. Null is rejected with
   * NullPointerException at injection time.
   */
  public String provideVariantCode() {
    return Preconditions.checkNotNull(module.provideVariantCode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VariantCodeFactory create(AppModule module) {
    // Creating the factory does not touch the module, so a null variant code shows up only when
    // get() is called.
    return new VariantCodeFactory(module);
  }
}

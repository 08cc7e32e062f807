/*
 * Supplies the BluetoothAdapter held by AppModule to the Dagger graph; get() delegates to
 * provideBluetoothAdapter, which calls the module on every request and rejects a null adapter.
 */
package com.tallavik.beatrice.di.module;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final AppModule module;

  public BluetoothAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter();
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with the quoted message if the module
   * returns null.
   */
  public BluetoothAdapter provideBluetoothAdapter() {
    return Preconditions.checkNotNull(module.provideBluetoothAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BluetoothAdapterFactory create(AppModule module) {
    return new BluetoothAdapterFactory(module);
  }
}

/*
 * Supplies a ConnectionRepository by resolving a Context, a BluetoothAdapter, a
 * PreferenceRepository and three String values from their providers, then passing them to
 * AppModule.provideConnectionRepository. get() and provideConnectionRepository() follow the same
 * path, and create() is a static form of the constructor. The providers are stored as given when
 * the factory is built and are read only when a repository is requested.
 */
package com.tallavik.beatrice.di.module;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the ConnectionRepository from six providers. This factory keeps no instance, so each
 * get() calls the module again.
 */
public final class ConnectionRepositoryFactory implements Factory<ConnectionRepository> {
  private final AppModule module;

  private final Provider<Context> context;

  private final Provider<BluetoothAdapter> bluetoothAdapter;

  private final Provider<PreferenceRepository> preferenceRepository;

  private final Provider<String> expectedModel;

  private final Provider<String> expectedVariant;

  private final Provider<String> matchedName;

  /**
   * Stores the seven references only. No provider is called here and no argument is null-checked,
   * so a bad provider shows up only on the first get().
   */
  public ConnectionRepositoryFactory(AppModule module, Provider<Context> context,
      Provider<BluetoothAdapter> bluetoothAdapter, Provider<PreferenceRepository> preferenceRepository,
      Provider<String> expectedModel, Provider<String> expectedVariant, Provider<String> matchedName) {
    this.module = module;
    this.context = context;
    this.bluetoothAdapter = bluetoothAdapter;
    this.preferenceRepository = preferenceRepository;
    this.expectedModel = expectedModel;
    this.expectedVariant = expectedVariant;
    this.matchedName = matchedName;
  }

  @Override
  public ConnectionRepository get() {
    // Delegating keeps get() and direct calls to provideConnectionRepository() identical,
    // including the null check on the module's result.
    return provideConnectionRepository();
  }

  public ConnectionRepository provideConnectionRepository() {
    // Providers are resolved left to right in the module's parameter order. The three String
    // providers share one type, so swapping them still compiles but passes the wrong values.
    return Preconditions.checkNotNull(module.provideConnectionRepository(context.get(), bluetoothAdapter.get(), preferenceRepository.get(), expectedModel.get(), expectedVariant.get(), matchedName.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConnectionRepositoryFactory create(AppModule module, Provider<Context> context,
      Provider<BluetoothAdapter> bluetoothAdapter, Provider<PreferenceRepository> preferenceRepository,
      Provider<String> expectedModel, Provider<String> expectedVariant, Provider<String> matchedName) {
    // Has the same effect as the constructor, with the arguments in the same order. Nothing is
    // resolved until get().
    return new ConnectionRepositoryFactory(module, context, bluetoothAdapter, preferenceRepository, expectedModel, expectedVariant, matchedName);
  }
}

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
public final class DomainServiceFactory implements Factory<ConnectionRepository> {
  private final AppModule module;

  private final Provider<Context> context;

  private final Provider<BluetoothAdapter> bluetoothAdapter;

  private final Provider<PreferenceRepository> useCase;

  private final Provider<String> appName;

  private final Provider<String> packageName;

  private final Provider<String> version;

  public DomainServiceFactory(AppModule module, Provider<Context> context,
      Provider<BluetoothAdapter> bluetoothAdapter, Provider<PreferenceRepository> useCase,
      Provider<String> appName, Provider<String> packageName, Provider<String> version) {
    this.module = module;
    this.context = context;
    this.bluetoothAdapter = bluetoothAdapter;
    this.useCase = useCase;
    this.appName = appName;
    this.packageName = packageName;
    this.version = version;
  }

  @Override
  public ConnectionRepository get() {
    return provideDomainService();
  }

  public ConnectionRepository provideDomainService() {
    // Providers are resolved left to right in the module's parameter order. The three String
    // providers share one type, so swapping them still compiles but passes the wrong values.
    return Preconditions.checkNotNull(module.provideConnectionRepository(context.get(), bluetoothAdapter.get(), useCase.get(), appName.get(), packageName.get(), version.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainServiceFactory create(AppModule module, Provider<Context> context,
      Provider<BluetoothAdapter> bluetoothAdapter, Provider<PreferenceRepository> useCase,
      Provider<String> appName, Provider<String> packageName, Provider<String> version) {
    return new DomainServiceFactory(module, context, bluetoothAdapter, useCase, appName, packageName, version);
  }
}

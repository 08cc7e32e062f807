/*
 * Binds the ObjectStore interface to what AppModule.provideObjectStore returns for an
 * ObjectStoreImpl taken from the mapperSource provider. Every get() resolves the provider and
 * calls the module again.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.local.ObjectStore;
import com.tallavik.beatrice.data.local.ObjectStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ObjectStoreFactory implements Factory<ObjectStore> {
  private final AppModule module;

  private final Provider<ObjectStoreImpl> mapperSource;

  public ObjectStoreFactory(AppModule module, Provider<ObjectStoreImpl> mapperSource) {
    this.module = module;
    this.mapperSource = mapperSource;
  }

  @Override
  public ObjectStore get() {
    return provideObjectStore();
  }

  public ObjectStore provideObjectStore() {
    // checkNotNull throws NullPointerException if the module returns null, so callers never
    // receive a null store.
    return Preconditions.checkNotNull(module.provideObjectStore(mapperSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ObjectStoreFactory create(AppModule module, Provider<ObjectStoreImpl> mapperSource) {
    return new ObjectStoreFactory(module, mapperSource);
  }
}

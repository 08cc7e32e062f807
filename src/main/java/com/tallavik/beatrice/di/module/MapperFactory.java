package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.local.ObjectStore;
import com.tallavik.beatrice.data.local.ObjectStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the module's ObjectStore, built from ObjectStoreImpl, so dependents see only the
 * ObjectStore type.
 */
public final class MapperFactory implements Factory<ObjectStore> {
  private final AppModule module;

  private final Provider<ObjectStoreImpl> mapperSource;

  public MapperFactory(AppModule module, Provider<ObjectStoreImpl> mapperSource) {
    this.module = module;
    this.mapperSource = mapperSource;
  }

  @Override
  public ObjectStore get() {
    return provideMapper();
  }

  /**
   * ObjectStoreImpl is resolved on every call. A null result throws NullPointerException rather
   * than being injected.
   */
  public ObjectStore provideMapper() {
    return Preconditions.checkNotNull(module.provideObjectStore(mapperSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MapperFactory create(AppModule module, Provider<ObjectStoreImpl> mapperSource) {
    return new MapperFactory(module, mapperSource);
  }
}

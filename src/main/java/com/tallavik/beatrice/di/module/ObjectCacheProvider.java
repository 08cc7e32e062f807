/*
 * Supplies an ObjectCache by passing the ObjectCacheImpl from cacheProvider to
 * AppModule.provideObjectCache. The module's result is null-checked before it is returned.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.local.ObjectCache;
import com.tallavik.beatrice.data.local.ObjectCacheImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes ObjectCacheImpl as ObjectCache. Nothing is cached here, so sharing one cache depends on
 * what cacheProvider returns on each call.
 */
public final class ObjectCacheProvider implements Factory<ObjectCache> {
    private final AppModule module;
    private final Provider<ObjectCacheImpl> cacheProvider;

    public ObjectCacheProvider(AppModule module, Provider<ObjectCacheImpl> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ObjectCache get() {
        // The provider is resolved first, and its value is the module's only argument. A null
        // return stops here with NullPointerException.
        return Preconditions.checkNotNull(this.module.provideObjectCache(this.cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ObjectCacheProvider create(AppModule module, Provider<ObjectCacheImpl> cacheProvider) {
        // Equivalent to the constructor; neither the module nor cacheProvider is touched at
        // creation.
        return new ObjectCacheProvider(module, cacheProvider);
    }
}

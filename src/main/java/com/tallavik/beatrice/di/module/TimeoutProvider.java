/*
 * Exposes provideTimeoutMillis, not the connect timeout. get() boxes it to Long for Factory use,
 * while the static proxy returns the primitive.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;

public final class TimeoutProvider implements Factory<Long> {
    private final AppModule module;

    public TimeoutProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Long get() {
        return this.module.provideTimeoutMillis();
    }

    public static long proxyProvideTimeoutMillis(AppModule instance) {
        return instance.provideTimeoutMillis();
    }
}

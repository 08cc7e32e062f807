/*
 * Exposes AppModule.providePrivacyUrl two ways: as a Factory through get(), and through the static
 * proxy, which needs only an AppModule. Both apply the same null check.
 */
package com.tallavik.beatrice.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyUrlProvider implements Factory<String> {
    private final AppModule module;

    public PrivacyUrlProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return Preconditions.checkNotNull(this.module.providePrivacyUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static String proxyProvidePrivacyUrl(AppModule instance) {
        return Preconditions.checkNotNull(instance.providePrivacyUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies the PostExecutionThread binding by handing an AndroidSchedulerProvider to
 * AppModule.providePostExecutionThread. The factory holds only the module and the scheduler
 * provider, so each request's result comes straight from those two.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.presentation.AndroidSchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() resolves a fresh AndroidSchedulerProvider and exposes it as PostExecutionThread. A
 * null from the module throws NullPointerException.
 */
public final class PostExecutionThreadProvider implements Factory<PostExecutionThread> {
    private final AppModule module;
    /**
     * Read once per get(). Whether that yields a new or a shared scheduler depends on how this
     * provider is bound.
     */
    private final Provider<AndroidSchedulerProvider> schedulerProvider;

    public PostExecutionThreadProvider(AppModule module, Provider<AndroidSchedulerProvider> schedulerProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public PostExecutionThread get() {
        return Preconditions.checkNotNull(this.module.providePostExecutionThread(this.schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PostExecutionThreadProvider create(AppModule module, Provider<AndroidSchedulerProvider> schedulerProvider) {
        // Keeps both references without resolving them.
        return new PostExecutionThreadProvider(module, schedulerProvider);
    }
}

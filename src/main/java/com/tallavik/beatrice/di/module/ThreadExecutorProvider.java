/*
 * Supplies the ThreadExecutor binding by passing the ThreadPoolTaskExecutor from executorProvider
 * to AppModule.provideThreadExecutor. The module's return is null-checked before it is handed out.
 */
package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.data.executor.ThreadPoolTaskExecutor;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes ThreadPoolTaskExecutor as ThreadExecutor. Whether callers share one executor depends
 * only on what executorProvider returns, since this class caches nothing.
 */
public final class ThreadExecutorProvider implements Factory<ThreadExecutor> {
    private final AppModule module;
    private final Provider<ThreadPoolTaskExecutor> executorProvider;

    public ThreadExecutorProvider(AppModule module, Provider<ThreadPoolTaskExecutor> executorProvider) {
        this.module = module;
        this.executorProvider = executorProvider;
    }

    @Override
    public ThreadExecutor get() {
        // The executor is resolved before the module is called. A null return from the module
        // throws NullPointerException instead of reaching a use case.
        return Preconditions.checkNotNull(this.module.provideThreadExecutor(this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ThreadExecutorProvider create(AppModule module, Provider<ThreadPoolTaskExecutor> executorProvider) {
        // Same as the constructor; neither the module nor executorProvider is called here.
        return new ThreadExecutorProvider(module, executorProvider);
    }
}

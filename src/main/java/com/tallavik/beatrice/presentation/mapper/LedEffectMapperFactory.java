package com.tallavik.beatrice.presentation.mapper;

import dagger.internal.Factory;

/**
 * Stateless factory. Both get() and create() return a new LedEffectMapper on every call.
 */
public final class LedEffectMapperFactory implements Factory<LedEffectMapper> {
    private static final LedEffectMapperFactory INSTANCE = new LedEffectMapperFactory();

    @Override
    public LedEffectMapper get() {
        return create();
    }

    public LedEffectMapper create() {
        return new LedEffectMapper();
    }

    public static LedEffectMapperFactory getInstance() {
        return INSTANCE;
    }
}

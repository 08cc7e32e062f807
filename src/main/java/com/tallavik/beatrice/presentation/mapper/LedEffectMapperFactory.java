package com.tallavik.beatrice.presentation.mapper;

import a.a.b_2;

/**
 * Stateless factory. Both b() and create() return a new LedEffectMapper on every call.
 */
public final class LedEffectMapperFactory implements b_2<LedEffectMapper> {
    private static final LedEffectMapperFactory INSTANCE = new LedEffectMapperFactory();

    @Override
    public LedEffectMapper b() {
        return create();
    }

    public LedEffectMapper create() {
        return new LedEffectMapper();
    }

    public static LedEffectMapperFactory getInstance() {
        return INSTANCE;
    }
}

package com.tallavik.beatrice.presentation.mapper;

import dagger.internal.Factory;

/**
 * Stateless factory. Both get() and create() return a new SettingsMapper on every call. Only the
 * factory itself is shared.
 */
public final class SettingsMapperFactory implements Factory<SettingsMapper> {
    private static final SettingsMapperFactory INSTANCE = new SettingsMapperFactory();

    @Override
    public SettingsMapper get() {
        return create();
    }

    public SettingsMapper create() {
        return new SettingsMapper();
    }

    public static SettingsMapperFactory getInstance() {
        return INSTANCE;
    }
}

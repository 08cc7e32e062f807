package com.tallavik.beatrice.presentation.mapper;

import a.a.b_2;

/**
 * Stateless factory. Both b() and create() return a new SettingsMapper on every call. Only the
 * factory itself is shared.
 */
public final class SettingsMapperFactory implements b_2<SettingsMapper> {
    private static final SettingsMapperFactory INSTANCE = new SettingsMapperFactory();

    @Override
    public SettingsMapper b() {
        return create();
    }

    public SettingsMapper create() {
        return new SettingsMapper();
    }

    public static SettingsMapperFactory getInstance() {
        return INSTANCE;
    }
}

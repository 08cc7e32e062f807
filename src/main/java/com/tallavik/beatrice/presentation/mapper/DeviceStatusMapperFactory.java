package com.tallavik.beatrice.presentation.mapper;

import dagger.internal.Factory;

/**
 * Stateless factory. Both get() and create() return a new DeviceStatusMapper on every call.
 */
public final class DeviceStatusMapperFactory implements Factory<DeviceStatusMapper> {
    private static final DeviceStatusMapperFactory INSTANCE = new DeviceStatusMapperFactory();

    @Override
    public DeviceStatusMapper get() {
        return create();
    }

    public DeviceStatusMapper create() {
        return new DeviceStatusMapper();
    }

    public static DeviceStatusMapperFactory getInstance() {
        return INSTANCE;
    }
}

package com.tallavik.beatrice.presentation.mapper;

import a.a.b_2;

/**
 * Stateless factory. Both b() and create() return a new DeviceStatusMapper on every call.
 */
public final class DeviceStatusMapperFactory implements b_2<DeviceStatusMapper> {
    private static final DeviceStatusMapperFactory INSTANCE = new DeviceStatusMapperFactory();

    @Override
    public DeviceStatusMapper b() {
        return create();
    }

    public DeviceStatusMapper create() {
        return new DeviceStatusMapper();
    }

    public static DeviceStatusMapperFactory getInstance() {
        return INSTANCE;
    }
}

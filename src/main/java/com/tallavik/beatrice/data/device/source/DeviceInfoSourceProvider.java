/*
 * Hands out DeviceInfoSource objects that all wrap one shared local DeviceInfoRepository. Each
 * createInfoSource() call returns a new wrapper around that same repository.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tallavik.beatrice.data.local.DeviceInfoRepository;

public class DeviceInfoSourceProvider {
    private final Context context;
    private final DeviceInfoRepository dataSource;

    DeviceInfoSourceProvider(@NonNull Context context, @NonNull DeviceInfoRepository source) {
        // Keeps the application context rather than the one passed in, so a short-lived context is
        // not retained.
        this.context = context.getApplicationContext();
        this.dataSource = source;
    }

    public DeviceInfoSource createInfoSource() {
        return new DeviceInfoSourceImpl(dataSource);
    }
}

/*
 * Creates DeviceStatusSource objects over one shared DeviceInfoCache. Each createStatusSource()
 * call returns a new DeviceStatusSourceImpl wrapping that same cache, and DeviceStatusRepository
 * requests a fresh one for every operation.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tallavik.beatrice.data.local.DeviceInfoCache;

public class DeviceStatusSourceProvider {
    private final Context context;
    private final DeviceInfoCache dataSource;

    DeviceStatusSourceProvider(@NonNull Context context, @NonNull DeviceInfoCache dataSource) {
        this.context = context.getApplicationContext();
        this.dataSource = dataSource;
    }

    public DeviceStatusSource createStatusSource() {
        return new DeviceStatusSourceImpl(dataSource);
    }
}

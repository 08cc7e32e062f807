/*
 * Keeps an ObjectStore and the application context of the given context; DeviceSettingsRepository
 * receives this object as its settingsSourceProvider.
 */
package com.tallavik.beatrice.data.device.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tallavik.beatrice.data.local.ObjectStore;

public class DeviceSettingsSourceProvider {
    private final Context context;
    private final ObjectStore dataSource;

    DeviceSettingsSourceProvider(@NonNull Context context, @NonNull ObjectStore dataSource) {
        this.context = context.getApplicationContext();
        this.dataSource = dataSource;
    }
}

package com.tallavik.beatrice;

import com.tallavik.beatrice.domain.DeviceSession;

public final class AppInjector {

    /**
     * Called from the component's inject; until then app.bluetoothService is null.
     */
    public static void injectBluetoothService(CustomApp app, DeviceSession bluetoothService) {
        app.bluetoothService = bluetoothService;
    }
}

package com.tallavik.beatrice;

import com.tallavik.beatrice.domain.DeviceSession;

public final class AppInjector {

    /**
     * Called from the component's inject; until then app.deviceSession is null.
     */
    public static void injectDeviceSession(CustomApp app, DeviceSession deviceSession) {
        app.deviceSession = deviceSession;
    }
}

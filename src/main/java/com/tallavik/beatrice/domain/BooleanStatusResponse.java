/*
 * Reply carrying one success flag on top of the device id and BLE name.
 */
package com.tallavik.beatrice.domain;

public class BooleanStatusResponse  extends Response {

    public boolean success;

    public BooleanStatusResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

/*
 * Base of every device reply, holding the device id and BLE device name that each subclass passes
 * up through its constructor.
 */
package com.tallavik.beatrice.domain;

public abstract class Response {
    public String deviceId;
    public String bleDeviceName;

    public Response(String deviceId, String bleDeviceName) {
        this.deviceId = deviceId;
        this.bleDeviceName = bleDeviceName;
    }

    /**
     * Leaves both fields null; BaseDeviceInfo's no-argument constructor relies on it.
     */
    public Response() {
    }

    @Override
    public String toString() {
        return "Response{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                '}';
    }
}

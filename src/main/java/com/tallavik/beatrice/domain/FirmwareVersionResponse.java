/*
 * Reply holding the firmware version string reported for a device, null until assigned after
 * construction.
 */
package com.tallavik.beatrice.domain;

public class FirmwareVersionResponse extends Response{

    public String firmwareVersion;

    public FirmwareVersionResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    @Override
    public String toString() {
        // Text lists deviceId, bleDeviceName and firmwareVersion in that order.
        return "FirmwareVersionResponse{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                "firmwareVersion='" + firmwareVersion + '\'' +
                '}';
    }
}

/*
 * Reply that adds an A2DP address to the device id and BLE name held by every Response. The
 * constructor leaves a2dpAddress null, and the caller sets it afterwards.
 */
package com.tallavik.beatrice.domain;

public class A2dpMacAddressResponse extends Response{

    public String a2dpAddress;

    public A2dpMacAddressResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    @Override
    public String toString() {
        // In this text the a2dpAddress value is printed under the key a2dpDeviceId.
        return "A2DPMacAddressResponse{" +
                "a2dpDeviceId='" + a2dpAddress + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                '}';
    }
}

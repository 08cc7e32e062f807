/*
 * Reply holding a device serial number string, null until assigned.
 */
package com.tallavik.beatrice.domain;

public class SerialNumberResponse extends Response{

    public String serialNumber;

    public SerialNumberResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    @Override
    public String toString() {
        // Prints only serialNumber, without the inherited id and name.
        return "SerialNumberResponse{" +
                "serialNumber='" + serialNumber + '\'' +
                '}';
    }
}

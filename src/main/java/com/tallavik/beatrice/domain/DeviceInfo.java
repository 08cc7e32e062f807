/*
 * Full device record that extends BaseDeviceInfo with the A2DP address, serial number, edition id,
 * firmware version and an active flag. It is the type that DeviceSession keeps as its current
 * device.
 */
package com.tallavik.beatrice.domain;

import java.io.Serializable;

public class DeviceInfo extends BaseDeviceInfo implements Serializable {

    public String a2dpAddress;
    public String serialNumber;
    public String editionId;
    public String firmwareVersion;
    /**
     * Starts true, unlike the other added fields, which stay null until assigned after
     * construction.
     */
    public boolean isActive = true;


    /**
     * Only the five inherited values are set here; a2dpAddress, serialNumber, editionId and
     * firmwareVersion must be assigned afterwards.
     */
    public DeviceInfo(String deviceId, String bleDeviceName, String deviceType, String deviceModel, String deviceName) {
        super(deviceId, bleDeviceName, deviceType, deviceModel, deviceName);
    }

    @Override
    public String toString() {
        return  "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", a2dpAddress='" + a2dpAddress + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", editionId='" + editionId + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", isActive='" + isActive + '\'' +
                '}';
    }
}

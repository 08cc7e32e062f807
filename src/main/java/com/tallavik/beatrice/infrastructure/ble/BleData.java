/*
 * Holds one Bluetooth LE data record (device names, MAC address, characteristic UUID and payload
 * bytes) as public mutable fields, with a readable toString.
 */
package com.tallavik.beatrice.infrastructure.ble;

import java.util.Arrays;

public class BleData {
    public String bleDeviceName;
    public String macAddress;
    public String characteristicUuid;
    /**
     * Keeps the caller's array reference as given, so later changes to that array show through
     * this object and its toString output.
     */
    public byte[] data;
    public String deviceName;

    public BleData(String bleDeviceName, String macAddress,
                   String characteristicUuid, byte[] data, String deviceName) {
        this.bleDeviceName = bleDeviceName;
        this.macAddress = macAddress;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "BLEData{" +
                "deviceName='" + deviceName + '\'' +
                "bleDeviceName='" + bleDeviceName + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", characteristicUuid='" + characteristicUuid + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}

package com.tallavik.beatrice.infrastructure.ble;

import java.util.Arrays;

public class BleData {
    public String bleDeviceName;
    public String macAddress;
    public String characteristicUuid;
    public byte[] data;
    public String deviceName;

    /**
     * The deviceName argument goes to bleDeviceName, and deviceDescription goes to deviceName.
     */
    public BleData(String deviceName, String macAddress,
                   String characteristicUuid, byte[] data, String deviceDescription) {
        this.bleDeviceName = deviceName;
        this.macAddress = macAddress;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
        this.deviceName = deviceDescription;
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

/*
 * Describes a device by name, type and model, on top of the id and BLE name from Response. Display
 * names add the last two colon-separated groups of deviceId to a given name. Two instances are
 * equal when their deviceId strings match, whatever their other fields hold.
 */
package com.tallavik.beatrice.domain;

public class BaseDeviceInfo extends Response {

    public String deviceName;
    public String deviceType;
    public String deviceModel;

    /**
     * Leaves every field null, so getDisplayName and equals would throw on the null deviceId until
     * it is set.
     */
    public BaseDeviceInfo() {

    }

    public BaseDeviceInfo(String deviceId, String bleDeviceName, String deviceType, String deviceModel, String deviceName) {
        super(deviceId, bleDeviceName);
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceModel = deviceModel;
    }

    /**
     * For name "Speaker" and deviceId "AA:BB:CC:DD:EE:FF", the split gives six groups and the
     * result is "Speaker(EE:FF)".
     */
    public String getDisplayName(String name) {
        return  String.format("%s(%s)", name, shortenAddress(deviceId));
    }

    /**
     * Needs at least one colon: with none, split returns one element, index length - 2 is -1 and
     * the access throws.
     */
    private static String shortenAddress(String address) {
        String[] addresses = address.split(":");
        return addresses[addresses.length - 2] + ":" + addresses[addresses.length - 1];
    }

    @Override
    public String toString() {
        return "Device{" +
                ", deviceType='" + deviceType + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseDeviceInfo that = (BaseDeviceInfo) o;
        // Only deviceId decides equality, so two records for the same id with different names or
        // models compare equal.
        return this.deviceId.equals(that.deviceId);
    }
}

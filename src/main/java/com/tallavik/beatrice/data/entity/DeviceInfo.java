/*
 * Holds one device record whose ten fields map one-to-one onto device_info columns. DeviceDaoImpl
 * fills them with the setters after a SELECT and reads them with the getters when binding INSERT,
 * UPDATE and DELETE statements.
 */
package com.tallavik.beatrice.data.entity;

import android.support.annotation.NonNull;

public class DeviceInfo {
    @NonNull
    private String deviceId;
    private String bleDeviceName;
    private String deviceName;
    private String serialNumber;
    private String editionId;
    private String firmwareVersion;
    private String a2dpAddress;
    private String deviceType;
    private String deviceModel;
    /**
     * A new object starts with false. The flag is stored as 1 or 0 in is_active and read back with
     * any nonzero value meaning true.
     */
    private boolean active;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getEditionId() {
        return editionId;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getA2dpAddress() {
        return a2dpAddress;
    }

    public void setA2dpAddress(String a2dpAddress) {
        this.a2dpAddress = a2dpAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getBleDeviceName() {
        return bleDeviceName;
    }

    public void setBleDeviceName(String bleDeviceName) {
        this.bleDeviceName = bleDeviceName;
    }

}

/*
 * Gson model that carries five device fields under fixed JSON keys. It holds only a subset of
 * DeviceInfo's fields, with no serial number, edition, firmware version, A2DP address or active
 * flag.
 */
package com.tallavik.beatrice.data.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoPayload {

    /**
     * Gson reads and writes the key given here, not the Java field name, so renaming a field
     * leaves the JSON format unchanged.
     */
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("ble_device_name")
    private String bleDeviceName;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("device_model")
    private String deviceModel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setBleDeviceName(String bleDeviceName) {
        this.bleDeviceName = bleDeviceName;
    }
}

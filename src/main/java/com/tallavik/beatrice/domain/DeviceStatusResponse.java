/*
 * Full status reply from a device: input source, equalizer mode, mute, Dolby, auto power off and
 * power state, plus the device's own name. The constructor fills only the id, BLE name and
 * deviceName, and the caller sets the status fields afterwards.
 */
package com.tallavik.beatrice.domain;

public class DeviceStatusResponse extends Response {

    public INPUT_SOURCE inputSource;
    public EQUALIZER_MODE equalizerMode;
    public boolean muteOn;
    public boolean dolbyOn;
    public boolean autoPowerOff;
    public POWER_STATE powerState;
    public String deviceName;

    /**
     * Until assigned, inputSource, equalizerMode and powerState are null and the three booleans
     * are false.
     */
    public DeviceStatusResponse(String deviceId, String bleDeviceName, String deviceName) {
        super(deviceId, bleDeviceName);
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // Enum fields print by constant name, or as "null" when unset.
        return "DeviceStatusResponse{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", inputSource=" + inputSource +
                ", equalizerMode=" + equalizerMode +
                ", muteOn=" + muteOn +
                ", dolbyOn=" + dolbyOn +
                ", autoPowerOff=" + autoPowerOff +
                ", powerState=" + powerState +
                '}';
    }
}

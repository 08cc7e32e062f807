/*
 * Holds a device's IDs, names, on/off flags, input source and mode as public fields. It implements
 * Serializable so the whole record can go through Java serialization, and toString prints every
 * field, quoting the strings.
 */
package com.tallavik.beatrice.presentation;

import java.io.Serializable;

public class DeviceStatus implements Serializable
{
    public String deviceID;
    public String bleDeviceName;
    public String deviceName;
    public boolean muteOn;
    public boolean dolbyOn;
    public boolean autoPowerOff;
    public boolean isOn;
    public int inputSource;
    public int mode;

    @Override
    public String toString() {
        return "DeviceStatus{" +
                "deviceID='" + deviceID + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", muteOn=" + muteOn +
                ", dolbyOn=" + dolbyOn +
                ", autoPowerOff=" + autoPowerOff +
                ", isOn=" + isOn +
                ", inputSource=" + inputSource +
                ", mode=" + mode +
                '}';
    }
}

/*
 * Volume reply with main, bass and treble levels as ints and an int array of band values.
 */
package com.tallavik.beatrice.domain;

import java.util.Arrays;

public class VolumeStatusResponse extends Response {

    public int volume;
    public int bassVolume;
    public int trebleVolume;
    /**
     * Stays null until assigned, and toString then prints "null" through Arrays.toString.
     */
    public int[] band;

    public VolumeStatusResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    @Override
    public String toString() {
        return "VolumeStatusResponse{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", volume=" + volume +
                ", bassVolume=" + bassVolume +
                ", trebleVolume=" + trebleVolume +
                ", band=" + Arrays.toString(band) +
                '}';
    }
}

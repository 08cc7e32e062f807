/*
 * Reply describing LED colors: two int arrays for the first and second color and an int
 * brightness, with no effect field.
 */
package com.tallavik.beatrice.domain;

import java.util.Arrays;

public class LedColorsResponse extends Response {

    public boolean success;
    public int[] color1;
    public int[] color2;
    public int brightness;

    public LedColorsResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    /**
     * Arrays.toString prints each color array element by element, or "null" when unset.
     */
    @Override
    public String toString() {
        return "DeviceStatusResponse{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", color1=" + Arrays.toString(color1) +
                ", color2=" + Arrays.toString(color2) +
                ", brightness=" + brightness +
                '}';
    }
}

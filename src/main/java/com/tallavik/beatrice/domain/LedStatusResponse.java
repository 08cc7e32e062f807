/*
 * Current LED state read from a device: effect, two color arrays and brightness. DeviceSession
 * stores it as the session's LED status.
 */
package com.tallavik.beatrice.domain;

import java.util.Arrays;

public class LedStatusResponse extends Response {

    public boolean success;
    public LED_EFFECT ledEffect;
    public int[] color1;
    public int[] color2;
    public int brightness;

    public LedStatusResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    /**
     * Color arrays print element by element through Arrays.toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "DeviceStatusResponse{" +
                "deviceId='" + deviceId + '\'' +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", ledEffect=" + ledEffect +
                ", color1=" + Arrays.toString(color1) +
                ", color2=" + Arrays.toString(color2) +
                ", brightness=" + brightness +
                '}';
    }
}

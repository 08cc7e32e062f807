/*
 * Reply to an LED request that carries the effect, two color arrays and brightness together with a
 * success flag.
 */
package com.tallavik.beatrice.domain;

import java.util.Arrays;

public class LedResponse extends Response{

    public boolean success;
    public LED_EFFECT ledEffect;
    public int[] color1;
    public int[] color2;
    public int brightness;

    public LedResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }

    /**
     * Unlike the LED status text, this one includes the success flag, under the label isSuccess.
     */
    @Override
    public String toString() {
        return "LEDResponse{" +
                "deviceId='" + deviceId + '\'' +
                ", isSuccess=" + success +
                ", bleDeviceName='" + bleDeviceName + '\'' +
                ", ledEffect=" + ledEffect +
                ", color1=" + Arrays.toString(color1) +
                ", color2=" + Arrays.toString(color2) +
                ", brightness=" + brightness +
                '}';
    }
}

/*
 * Reply with a success flag and an int brightness that defaults to 0 until set.
 */
package com.tallavik.beatrice.domain;

public class BrightnessResponse extends Response {

    public boolean success;
    public int brightness;

    public BrightnessResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

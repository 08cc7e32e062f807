/*
 * Reply with a success flag and an LED_EFFECT that is null until assigned.
 */
package com.tallavik.beatrice.domain;

public class LedEffectResponse extends Response {

    public boolean success;
    public LED_EFFECT ledEffect;

    public LedEffectResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

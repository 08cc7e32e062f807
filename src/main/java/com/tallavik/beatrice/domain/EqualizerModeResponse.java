/*
 * Reply with a success flag and an EQUALIZER_MODE that stays null until assigned.
 */
package com.tallavik.beatrice.domain;

public class EqualizerModeResponse extends Response {

    public boolean success;
    public EQUALIZER_MODE equalizerMode;

    public EqualizerModeResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

/*
 * Reply with a success flag and a mute flag, both false until assigned.
 */
package com.tallavik.beatrice.domain;

public class DualFlagResponse extends Response {

    public boolean success;
    public boolean muteOn;

    public DualFlagResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

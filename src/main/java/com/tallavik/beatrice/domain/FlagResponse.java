/*
 * Reply with a single success flag, false until assigned.
 */
package com.tallavik.beatrice.domain;

public class FlagResponse extends Response {

    public boolean success;

    public FlagResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

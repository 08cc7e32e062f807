/*
 * Reply with a success flag and a paired flag, both false until set.
 */
package com.tallavik.beatrice.domain;

public class FlagPairResponse extends Response {

    public boolean success;
    public boolean paired;

    public FlagPairResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

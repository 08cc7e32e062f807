/*
 * Reply with a success flag and an int level, 0 until assigned.
 */
package com.tallavik.beatrice.domain;

public class LevelResponse extends Response {

    public boolean success;
    public int level;

    public LevelResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

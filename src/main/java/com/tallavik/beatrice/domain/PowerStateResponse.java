/*
 * Reply with a success flag and a POWER_STATE that is null until set.
 */
package com.tallavik.beatrice.domain;

public class PowerStateResponse extends Response{

    public boolean success;
    public POWER_STATE powerState;

    public PowerStateResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

/*
 * Reply with a success flag and an INPUT_SOURCE that is null until assigned.
 */
package com.tallavik.beatrice.domain;

public class InputSourceResponse extends Response {

    public boolean success;
    public INPUT_SOURCE inputSource;

    public InputSourceResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

/*
 * Reply with a success flag and an int count that defaults to 0 until assigned.
 */
package com.tallavik.beatrice.domain;

public class CounterResponse extends Response {

    public boolean success;
    public int count;

    public CounterResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

/*
 * Reply holding a success flag and an int array of bands, which stays null until assigned.
 */
package com.tallavik.beatrice.domain;

public class BandsResponse extends Response {

    public boolean success;
    public int[] bands;

    public BandsResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

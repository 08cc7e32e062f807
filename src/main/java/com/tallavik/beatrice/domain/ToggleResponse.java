package com.tallavik.beatrice.domain;

public class ToggleResponse extends Response {

    public boolean success;
    /**
     * Both flags default to false until the response is filled in.
     */
    public boolean enabled;

    public ToggleResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
}

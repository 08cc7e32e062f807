/*
 * Snapshot of a device's connection state, filled in one step by the constructor. It holds the
 * state together with the A2DP address, edition id and firmware version known at that moment.
 */
package com.tallavik.beatrice.domain;

public class ConnectionStateResponse  extends Response {

    public DEVICE_STATE state;
    public String a2dpAddress;
    public String editionId;
    public String firmwareVersion;


    /**
     * Any argument may be null; the values are stored as given, with no checks.
     */
    public ConnectionStateResponse(String deviceId, String bleDeviceName, DEVICE_STATE state, String a2dpAddress, String editionId, String firmwareVersion){
        super(deviceId, bleDeviceName);
        this.state = state;
        this.a2dpAddress = a2dpAddress;
        this.editionId = editionId;
        this.firmwareVersion = firmwareVersion;
    }

}

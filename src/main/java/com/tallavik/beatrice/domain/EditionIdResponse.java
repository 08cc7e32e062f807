/*
 * Reply holding an edition id string, null until assigned.
 */
package com.tallavik.beatrice.domain;

public class EditionIdResponse extends Response{

    public String editionId;

    public EditionIdResponse(String deviceId, String bleDeviceName) {
        super(deviceId, bleDeviceName);
    }
    @Override
    public String toString() {
        // Prints only editionId, leaving out the inherited deviceId and bleDeviceName.
        return "EditionIdResponse{" +
                "editionId='" + editionId + '\'' +
                '}';
    }
}

/*
 * Two connection states for a device, with no numeric codes.
 */
package com.tallavik.beatrice.domain;

public enum DEVICE_STATE {
    CONNECTED,
    DISCONNECTED
}

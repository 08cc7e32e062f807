/*
 * Four Bluetooth adapter states, two steady and two in transition, with no codes.
 */
package com.tallavik.beatrice.domain;

public enum  BLUETOOTH_STATE {
    STATE_TURNING_ON,
    STATE_ON,
    STATE_TURNING_OFF,
    STATE_OFF
}

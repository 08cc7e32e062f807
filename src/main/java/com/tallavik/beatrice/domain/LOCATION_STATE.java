/*
 * Two location service states, with no numeric codes.
 */
package com.tallavik.beatrice.domain;

public enum  LOCATION_STATE {
    STATE_ON,
    STATE_OFF
}

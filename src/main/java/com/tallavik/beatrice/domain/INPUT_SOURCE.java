/*
 * Input sources with integer codes 0 to 5, in declaration order, read through getValue.
 */
package com.tallavik.beatrice.domain;

public enum INPUT_SOURCE {
    OFF (0),
    OPTICAL (1),
    AUX (2),
    BLUETOOTH (3),
    USB (4),
    RESERVED (5);

    private final int id;
    INPUT_SOURCE(int id) { this.id = id; }
    public int getValue() { return id; }
}

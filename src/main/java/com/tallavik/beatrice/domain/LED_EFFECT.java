/*
 * LED effects with integer codes from getValue; the codes do not follow declaration order
 * (BREATHING_SINGLE_COLOR is 7, BREATHING_DUAL_COLOR is 4), so ordinal() gives different numbers.
 */
package com.tallavik.beatrice.domain;

public enum LED_EFFECT {
    OFF (0),
    RESERVED (1),
    STATIC (2),
    SPECTRUM (3),
    BREATHING_SINGLE_COLOR (7),
    BREATHING_DUAL_COLOR (4),
    WAVE_LEFT_TO_RIGHT (5),
    WAVE_RIGHT_TO_LEFT (6),
    UNSUPPORTED (10);

    private final int id;
    LED_EFFECT(int id) { this.id = id; }
    public int getValue() { return id; }
}

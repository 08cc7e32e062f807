/*
 * Equalizer presets with integer codes read through getValue; the codes skip 5 to 9 and place
 * CUSTOM at 10.
 */
package com.tallavik.beatrice.domain;

public enum  EQUALIZER_MODE {
    DEFAULT(0),
    GAME(1),
    MUSIC(2),
    MOVIE(3),
    RESERVED(4),
    CUSTOM(10);

    private final int id;
    EQUALIZER_MODE(int id) { this.id = id; }
    public int getValue() { return id; }
}

/*
 * Contract for reading, writing and resetting the equalizer mode and preset as ints.
 */
package com.tallavik.beatrice.data;

public interface EqualizerSettings {

    int getMode();

    void setMode(int mode);

    int getPreset();

    void setPreset(int mode);

    void reset();
}

/*
 * Int constants for the MOVIE and GAME equalizer modes, taken from EQUALIZER_MODE when the class
 * loads.
 */
package com.tallavik.beatrice.util;

import com.tallavik.beatrice.domain.EQUALIZER_MODE;

public final class EqualizerModes {
    public static final int movieMode = EQUALIZER_MODE.MOVIE.getValue();
    public static final int gameMode = EQUALIZER_MODE.GAME.getValue();
}

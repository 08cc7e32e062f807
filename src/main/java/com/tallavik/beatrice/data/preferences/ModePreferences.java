/*
 * Persists two integer mode values in a private SharedPreferences file named by the caller, each
 * under its own fixed key. When a key is absent, the getter returns a default from EqualizerModes.
 */
package com.tallavik.beatrice.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallavik.beatrice.util.EqualizerModes;

/**
 * Stores the previously chosen modes
 */

public class ModePreferences implements ModeStore {
    private final SharedPreferences prefs;

    public ModePreferences(Context context, String filename) {
        prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    @Override
    public void setDolbyMode(int mode) {
        // apply() writes to disk asynchronously, but the new value is readable through
        // getDolbyMode() at once.
        prefs.edit().putInt("PREF_KEY_LAST_DOLBY_MODE", mode).apply();
    }

    @Override
    public int getDolbyMode() {
        // Before any set, or after clearModes(), this returns EqualizerModes.movieMode.
        return prefs.getInt("PREF_KEY_LAST_DOLBY_MODE", EqualizerModes.movieMode);
    }

    @Override
    public void setCustomMode(int mode) {
        prefs.edit().putInt("PREF_KEY_LAST_CUSTOM_MODE", mode).apply();
    }

    @Override
    public int getCustomMode() {
        return prefs.getInt("PREF_KEY_LAST_CUSTOM_MODE", EqualizerModes.gameMode);
    }

    @Override
    public void clearModes() {
        // Removes every key in this preferences file, not only the two mode keys.
        prefs.edit().clear().apply();
    }
}

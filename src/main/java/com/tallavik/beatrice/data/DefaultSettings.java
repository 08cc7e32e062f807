/*
 * Stores the equalizer mode and preset by passing each get and set straight to a ModeStore, and
 * reset clears both through the store's clearModes.
 */
package com.tallavik.beatrice.data;

import android.content.Context;

import com.tallavik.beatrice.data.preferences.ModeStore;

public class DefaultSettings implements EqualizerSettings {
    private final Context context;
    private final ModeStore storage;

    public DefaultSettings(Context context, ModeStore storage) {
        this.context = context;
        this.storage = storage;
    }

    @Override
    public int getMode() {
        return storage.getDolbyMode();
    }

    @Override
    public void setMode(int mode) {
        storage.setDolbyMode(mode);
    }

    @Override
    public int getPreset() {
        // The preset uses the store's custom-mode accessors, which are separate from the ones
        // getMode and setMode use.
        return storage.getCustomMode();
    }

    @Override
    public void setPreset(int mode) {
        storage.setCustomMode(mode);
    }

    @Override
    public void reset() {
        storage.clearModes();
    }
}

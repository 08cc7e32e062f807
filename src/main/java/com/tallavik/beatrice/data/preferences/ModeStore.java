package com.tallavik.beatrice.data.preferences;

/**
 * Provides the object from which you can use for store the previously chosen modes.
 */

public interface ModeStore {
    /**
     * Stores the old Dolby Mode
     *
     * @param mode the mode that you want to store
     */
    void setDolbyMode(int mode);

    /**
     * Gets the old Dolby Mode
     *
     * @return stored mode
     */
    int getDolbyMode();

    /**
     * Stores the old Custom Mode
     *
     * @param mode the mode that you want to store
     */
    void setCustomMode(int mode);

    /**
     * Gets the old Custom Mode
     *
     * @return stored mode
     */
    int getCustomMode();

    /**
     * Clears every stored mode
     */
    void clearModes();
}

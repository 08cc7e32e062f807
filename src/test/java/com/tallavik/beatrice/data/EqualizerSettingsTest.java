/*
 * Checks that EqualizerSettings keeps the mode and preset in preferences. Two settings objects
 * come from separately built components on the same Application. One writes the values and the
 * other reads them back. A reset through the second object is then seen by the first.
 */
package com.tallavik.beatrice.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tallavik.beatrice.di.AppComponentImpl;
import com.tallavik.beatrice.di.module.AppModule;
import com.tallavik.beatrice.util.EqualizerModes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EqualizerSettingsTest {

    /**
     * Each call builds a fresh component. The objects returned are therefore separate and share
     * only what the Application's preferences hold.
     */
    private static EqualizerSettings settings() {
        Application app = RuntimeEnvironment.getApplication();
        return AppComponentImpl.builder().setAppModule(new AppModule(app)).build().getSettings();
    }

    @Test
    public void keepsTheLastDolbyModeAndCustomPresetInPreferences() {
        EqualizerSettings settings = settings();
        settings.setMode(EqualizerModes.gameMode);
        settings.setPreset(EqualizerModes.movieMode);

        // a new component, as after a restart, reads them back from the preferences file
        EqualizerSettings restarted = settings();
        assertEquals(EqualizerModes.gameMode, restarted.getMode());
        assertEquals(EqualizerModes.movieMode, restarted.getPreset());

        // After the reset through the second object, the first one reads movieMode as its mode and
        // gameMode as its preset. This shows that it reads the stored values and has no copy
        // cached from its own setMode and setPreset calls.
        restarted.reset();
        assertEquals(EqualizerModes.movieMode, settings.getMode());
        assertEquals(EqualizerModes.gameMode, settings.getPreset());
    }
}

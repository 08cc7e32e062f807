/*
 * Follows the app when a speaker is advertising but none has been chosen. With phone(true, true,
 * true) the checks pass and a scan starts. Cancelling the result list leaves the main remote
 * screen with no device. Settings then shows the empty device row and the add entry, and back
 * returns to the remote screen. The pair button then starts a fresh scan that again ends in the
 * list dialog.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AudioRemoteTest {

    @Test
    public void withoutASpeakerSettingsShowsNoneAndPairLooksForOne() throws Exception {
        Host.phone(true, true, true);
        // The stub speaker is started so that the scan has a device to find; without it the list
        // dialog would have nothing to list.
        new Speaker().start();
        ActivityController<Activity> app = Host.launch();
        MainActivity activity = (MainActivity) app.get();
        // Waits up to 5 s for the scan to finish and the list dialog to be the dialog on show.
        Host.until(app, () -> Host.dialog() != null && Host.dialog() == activity.dialogs.listDialog, 5000);
        Host.dialog().findViewById(R.id.btnCancel).performClick();
        Host.run(app, 200);
        assertTrue(screen(activity) instanceof AudioRemoteFragment);

        activity.findViewById(R.id.btnSettings).performClick();
        Host.run(app, 200);
        assertTrue(screen(activity) instanceof SettingFragment);
        // With no speaker stored, the device row is hidden and only the add entry is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.llDevice).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAdd).getVisibility());

        activity.onBackPressed();
        Host.run(app, 200);
        assertTrue(screen(activity) instanceof AudioRemoteFragment);
        // Saved before the click so that identity, not just presence, can show that a second scan
        // built a new scanning dialog.
        Dialog scanned = activity.dialogs.scanningDialog;
        activity.findViewById(R.id.pair_button).performClick();
        Host.until(app, () -> Host.dialog() != null && Host.dialog() == activity.dialogs.listDialog, 3000);
        assertNotSame("a new scan", scanned, activity.dialogs.scanningDialog);
    }

    /**
     * The screen in baseLayout is read without running pending transactions, so callers first let
     * time pass with Host.run.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.baseLayout);
    }
}

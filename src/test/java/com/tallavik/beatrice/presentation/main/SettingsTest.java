/*
 * Two tests of the settings screens. The first cancels the speaker list and checks that settings
 * offers Add speaker, and that opening settings again from the audio remote still needs only one
 * back. Adding then connects the speaker, after which settings shows its name and connected status
 * and opens the about, device and FAQ screens. The second checks that showMainScreen returns
 * without throwing after pause, stop and saved state. The helpers share top(), which runs pending
 * transactions before reading the fragment in baseLayout.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowTheSpeakerAndOpenEachOfItsScreens() throws Exception {
        ActivityController<Activity> app = listedAndCancelled();
        MainActivity activity = (MainActivity) app.get();
        open(app, R.id.btnSettings);
        View add = activity.findViewById(R.id.tvAdd);
        assertEquals("no speaker yet: Add speaker is offered", View.VISIBLE, add.getVisibility());
        // Settings is pressed again on the audio remote while settings is open; one back must then
        // reach the audio remote, so no second settings screen may be stacked.
        activity.audioRemoteFragment.getView().findViewById(R.id.btnSettings).performClick();
        Host.run(app, 200);
        activity.onBackPressed();
        assertTrue("Settings again leaves one settings screen", top(app) instanceof AudioRemoteFragment);
        open(app, R.id.btnSettings);

        open(app, R.id.tvAdd);
        // Presses yes on each poll until the volume status and device info both exist, within
        // 20000 ms.
        Host.until(app, () -> {
            Host.pressYes(Host.dialog());
            // The speaker's details reach the app apart from its state.
            return Host.session().getVolumeStatus() != null && activity.mainController.getDeviceInfo() != null;
        }, 20000);
        // With the speaker connected, settings is opened from the main screen.
        activity.mainFragment.mainUI.findViewById(R.id.btnSettings).performClick();
        assertTrue(top(app) instanceof SettingFragment);
        assertEquals("Speaker(44:55)", text(app, R.id.tvDeviceName));
        assertEquals(activity.getString(R.string.connected), text(app, R.id.tvConnectionStatus));

        // Back between opens brings settings to the top again, so each open starts from settings.
        assertTrue(open(app, R.id.tvAbout) instanceof AboutFragment);
        activity.onBackPressed();
        assertTrue(open(app, R.id.llDevice) instanceof DeviceFragment);
        activity.onBackPressed();
        assertTrue(open(app, R.id.tvFAQ) instanceof WebViewFragment);
        // Only the scheme of the FAQ address is checked, and the webview must have loaded that
        // same address.
        assertTrue(activity.faqUrl.startsWith("https://"));
        assertEquals(activity.faqUrl,
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theMainScreenAskedForAfterStopDoesNotCrash() throws Exception {
        ActivityController<Activity> app = listedAndCancelled();
        open(app, R.id.btnSettings);
        // The test passes only if showMainScreen returns without throwing after the activity has
        // stopped and saved its state.
        app.pause().stop().saveInstanceState(new android.os.Bundle());
        ((MainActivity) app.get()).showMainScreen();
    }

    /** Starts the app with the speaker on the air and cancels the speaker list it shows. */
    private static ActivityController<Activity> listedAndCancelled() throws ClassNotFoundException {
        // The speaker advertises before launch, so the wait ends at the list dialog, which holds
        // device_list, and not at the scanning dialog; the limit is 10000 ms.
        Host.phone(true, true, true);
        new Speaker().start();
        ActivityController<Activity> app = Host.launch();
        Host.until(app, () -> Host.dialog() != null && Host.dialog().findViewById(R.id.device_list) != null, 10000);
        Host.dialog().findViewById(R.id.btnCancel).performClick();
        return app;
    }

    /** Clicks a view of the screen on top and returns the screen then on top. */
    private static Fragment open(ActivityController<Activity> app, int id) {
        // The id is found in the top fragment's view, so the view clicked belongs to the screen
        // currently on top.
        top(app).getView().findViewById(id).performClick();
        Host.run(app, 200);
        return top(app);
    }

    /**
     * Same as the device screen test's helper: pending transactions run first so the last click's
     * fragment is found.
     */
    private static Fragment top(ActivityController<Activity> app) {
        app.get().getFragmentManager().executePendingTransactions();
        return app.get().getFragmentManager().findFragmentById(R.id.baseLayout);
    }

    private static String text(ActivityController<Activity> app, int id) {
        // Reads the text from the top fragment's view only.
        return ((TextView) top(app).getView().findViewById(id)).getText().toString();
    }
}

/*
 * Checks whether the phone's music volume reaches the volume on the main screen. In the first
 * test, the stub speaker carries an A2DP address; the screen shows 40, then shows 20 after the
 * phone volume is set to 3. The second test connects through launch and dialogs with a bare
 * BluetoothA2dp proxy installed. There the screen stays at 40 after the same phone change.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.presentation.custom_views.ExpandableLayout;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PhoneVolumeTest {

    @Test
    public void thePhonesMusicVolumeReachesTheMainScreen() throws Exception {
        Speaker speaker = new Speaker();
        speaker.a2dpAddress = "00:11:22:33:44:AA";
        ActivityController<Activity> app = Host.connect(speaker);
        ExpandableLayout main = ((MainActivity) app.get()).mainFragment.mainUI;
        // The screen must show 40 before the phone volume changes, so a later 20 can only come
        // from the phone.
        Host.until(app, () -> main.getVolume() == 40, 3000);

        // The app starts watching the phone's volume on a background thread, so the volume is
        // set until the change is followed.
        Host.until(app, () -> {
            // A phone volume of 3 is expected to appear as 20 on the main screen.
            Host.setPhoneVolume(3);
            return main.getVolume() == 20;
        }, 3000);
    }

    @Test
    public void withoutTheSpeakersAudioConnectionThePhonesVolumeIsNotFollowed() throws Exception {
        // Uses phone, start and launch instead of Host.connect so the A2DP proxy can be replaced
        // before the app starts.
        Host.phone(true, true, true);
        Speaker speaker = new Speaker();
        speaker.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.A2DP,
                Shadow.newInstanceOf(BluetoothA2dp.class));
        ActivityController<Activity> app = Host.launch();
        // Presses yes on whatever dialog is showing, on each poll, until the volume status
        // arrives, with a 20000 ms limit.
        Host.until(app, () -> {
            Host.pressYes(Host.dialog());
            return Host.session().getVolumeStatus() != null;
        }, 20000);
        ExpandableLayout main = ((MainActivity) app.get()).mainFragment.mainUI;
        Host.until(app, () -> main.getVolume() == 40, 3000);

        Host.setPhoneVolume(3);
        // Runs 500 ms, long enough for the first test's follow to be seen, and the volume must
        // still be 40.
        Host.run(app, 500);
        assertEquals(40, main.getVolume());
    }
}

/*
 * Connects once to a stub speaker and tears that activity down. It then launches the app again and
 * expects the remembered speaker to connect without a scanning or list dialog, show the product
 * name and follow the phone's volume.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Test
    public void startedAgainWithARememberedSpeakerTheAppConnectsWithoutTheListAndFollowsThePhonesVolume() throws Exception {
        // The first run leaves the speaker stored; pausing, stopping and destroying ends that
        // activity, so the second launch has only the stored speaker to go on.
        Host.connect(new Speaker()).pause().stop().destroy();

        ActivityController<Activity> app = Host.launch();
        MainActivity activity = (MainActivity) app.get();
        // Requires both the connected state and a volume status, within 10000 ms.
        Host.until(app, () -> activity.mainController.getDeviceState() == DEVICE_STATE.CONNECTED
                && Host.session().getVolumeStatus() != null, 10000);

        // Both dialog fields stay null only if neither dialog was created during this launch.
        assertNull("no scan", activity.dialogs.scanningDialog);
        assertNull("no list", activity.dialogs.listDialog);
        assertEquals(activity.getString(R.string.nommo_pro),
                ((TextView) activity.findViewById(R.id.tvDeviceName)).getText().toString());

        // The speaker's audio side is asked again, so the phone's volume is followed.
        Host.until(app, () -> activity.mainFragment.mainUI.getVolume() == 40, 3000);
        // The phone volume is set again on each poll, as in the phone volume test, and 12 is
        // expected to show as 80.
        Host.until(app, () -> {
            Host.setPhoneVolume(12);
            return activity.mainFragment.mainUI.getVolume() == 80;
        }, 3000);
        app.pause().stop().destroy(); // its delayed reconnects would otherwise run into the next test
    }
}

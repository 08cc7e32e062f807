/*
 * Connects to a stub speaker at an address of its own and checks the outcome. The controller must
 * report CONNECTED, and the screen must show the product name from the string resources. The
 * stored speaker must carry that address, and the first command sent must be of type 3.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;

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
public class ConnectTest {

    @Test
    public void choosingTheFoundSpeakerConnectsAndShowsItOnTheMainScreen() throws Exception {
        Speaker speaker = new Speaker();
        // A non-default address makes the stored deviceId come from the speaker actually
        // connected.
        speaker.address = "00:11:22:33:44:66";
        ActivityController<Activity> app = Host.connect(speaker);
        MainActivity activity = (MainActivity) app.get();

        assertEquals(DEVICE_STATE.CONNECTED, activity.mainController.getDeviceState());
        // The shown name comes from a resource string, not from the speaker's advertised name.
        assertEquals(activity.getString(R.string.nommo_pro),
                ((TextView) activity.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("00:11:22:33:44:66", Host.storedSpeaker().deviceId);
        assertEquals("notifications are asked for first", 3, Host.commands().get(0).type);
    }
}

/*
 * Drives the app against a stub speaker into settings and then the device screen, and checks the
 * product name and firmware text shown there. It then checks the auto power off switch: the
 * speaker's own report only turns the switch on, while a user click queues a write. Finally it
 * checks that disconnecting forgets the speaker, closes its one GATT connection and leaves the
 * audio remote as the screen underneath. After each click, Host runs the app so fragment
 * transactions and Bluetooth callbacks settle before the next view lookup.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreenTest {

    @Test
    public void deviceScreenShowsTheSpeakerSendsAutoPowerOffAndDisconnectForgetsIt() throws Exception {
        Speaker speaker = new Speaker();
        speaker.firmwareVersion = "1.A.3";
        ActivityController<Activity> app = Host.connect(speaker);
        MainActivity activity = (MainActivity) app.get();
        // Waits for the firmware version and not just the device info, because the device screen's
        // text is later expected to contain it.
        Host.until(app, () -> activity.mainController.getDeviceInfo() != null
                && activity.mainController.getDeviceInfo().firmwareVersion != null, 3000);
        activity.mainFragment.mainUI.findViewById(R.id.btnSettings).performClick();
        Host.run(app, 200);
        // The settings click replaces the fragment in baseLayout, so the screen is looked up again
        // through top() instead of reusing an earlier view.
        View screen = top(activity).getView();
        screen.findViewById(R.id.llDevice).performClick();
        Host.run(app, 200);
        // Looked up once more because the llDevice click put the device screen on top.
        screen = top(activity).getView();
        assertEquals("Speaker(44:55)", ((TextView) screen.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("Firmware version 1.A.3", ((TextView) screen.findViewById(R.id.tvFWVersion)).getText().toString());

        // The queue length before the speaker's change marks where a new command would land, so
        // the later checks compare against it rather than an absolute count.
        int queued = Host.commands().size();
        speaker.autoPowerOff = true;
        speaker.sendState();
        SwitchCompat autoPowerOff = screen.findViewById(R.id.swShutdown);
        // The switch can only become checked through the speaker's state report, since nothing in
        // the app has been clicked yet.
        Host.until(app, autoPowerOff::isChecked, 3000);
        assertEquals("the speaker's own change sends nothing", queued, Host.commands().size());
        // Clicking toggles the switch, and the first command queued after the mark is expected to
        // have type 2.
        autoPowerOff.performClick();
        assertEquals("the auto power off write is queued", 2, Host.commands().get(queued).type);

        screen.findViewById(R.id.tvDisconnect).performClick();
        Host.pressYes(Host.dialog());
        Host.run(app, 3000);
        assertNull("the speaker is forgotten", Host.storedSpeaker());
        // The adapter shadow keeps every GATT connection made to the speaker's address, so exactly
        // one entry means no reconnect followed the disconnect.
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(speaker.address))
                .getBluetoothGatts();
        assertEquals("no reconnect", 1, gatts.size());
        assertTrue("the connection is closed", shadowOf(gatts.get(0)).isClosed());
        assertEquals(DEVICE_STATE.DISCONNECTED, activity.mainController.getDeviceState());
        // The audio remote fragment is already added under the device screen, so back is expected
        // to leave it on top.
        assertTrue(activity.audioRemoteFragment.isAdded());
        activity.onBackPressed();
        assertTrue(top(activity) instanceof AudioRemoteFragment);
    }

    /**
     * Runs pending fragment transactions first so findFragmentById sees the fragment added by the
     * last click and not the one before it.
     */
    private static Fragment top(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.baseLayout);
    }
}

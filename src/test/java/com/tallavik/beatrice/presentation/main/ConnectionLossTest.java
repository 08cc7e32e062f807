/*
 * Covers losing the speaker when Bluetooth goes off and getting it back. Once connected, turning
 * Bluetooth off clears the device state, shows the reconnect indicator and raises the Bluetooth
 * dialog. Turning Bluetooth on reconnects to the remembered speaker through a second GATT, and
 * turning location off then brings up the location-settings dialog. The second test checks that a
 * status arriving after a loss hides the reconnect indicator, even in a main-screen view rebuilt
 * by detach and attach.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.presentation.FRAGMENT_DIALOG_TYPE;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectionLossTest {

    @Test
    public void bluetoothOffLosesTheSpeakerWhichComesBackWithBluetoothAndLocationOffRunsTheChecks() throws Exception {
        Speaker speaker = new Speaker();
        ActivityController<Activity> app = Host.connect(speaker);
        MainActivity activity = (MainActivity) app.get();
        View reconnecting = activity.findViewById(R.id.tvReconnect);
        // Waits up to 3 s for the indicator to be hidden, so the VISIBLE seen after the loss comes
        // from the loss itself.
        Host.until(app, () -> reconnecting.getVisibility() != View.VISIBLE, 3000);

        Host.setBluetooth(false);
        Host.run(app, 200);
        // After the loss the controller holds no state at all, not DISCONNECTED.
        assertNull(activity.mainController.getDeviceState());
        assertEquals("connection lost: reconnecting", View.VISIBLE, reconnecting.getVisibility());
        assertSame(activity.dialogs.bluetoothPairDialog, Host.dialog());

        Host.setBluetooth(true);
        // The session's volume status serves as the sign that the reconnect and its status
        // exchange have finished; the wait is up to 10 s.
        Host.until(app, () -> Host.session().getVolumeStatus() != null, 10000);
        assertEquals(DEVICE_STATE.CONNECTED, activity.mainController.getDeviceState());
        // Two GATTs on the same remote device: the first connection plus the reconnect, with none
        // shared between them.
        assertEquals("a new connection to the remembered speaker", 2,
                shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(speaker.address)).getBluetoothGatts().size());

        Host.setLocation(false);
        Host.run(app, 200);
        assertSame("the location-settings dialog", activity.dialogs.locationDialog, Host.dialog());
    }

    @Test
    public void aStatusAfterTheReconnectKeepsARecreatedMainScreenEnabled() throws Exception {
        ActivityController<Activity> app = Host.connect(new Speaker());
        MainActivity activity = (MainActivity) app.get();
        // Order matters: the loss is shown first and the status second, so the last state the
        // fragment was told about is connected.
        activity.showMainFragment(FRAGMENT_DIALOG_TYPE.NOTHING);
        Host.run(app, 200);
        activity.showConnectionLost();
        activity.showDeviceStatus(activity.mainController.getDeviceInfo(), activity.mainController.getDeviceStatus());
        FragmentManager fragments = activity.getFragmentManager();
        // Detach and attach tear down and rebuild the fragment's view, so the new view must take
        // its indicator state from the remembered status, not from layout defaults.
        fragments.beginTransaction().detach(activity.mainFragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(activity.mainFragment).commit();
        fragments.executePendingTransactions();
        assertEquals(View.GONE, activity.mainFragment.getView().findViewById(R.id.tvReconnect).getVisibility());
    }
}

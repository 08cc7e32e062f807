/*
 * Walks the start-up checks one by one, starting with the permission, Bluetooth and location all
 * missing. Each missing item shows its own dialog, and once that item is granted the next one is
 * checked. The permission comes first, then Bluetooth, then location, and then the scan starts.
 * Cancelling the first dialog leads to the error dialog, and that dialog's OK restarts the chain.
 * press clicks a button on whatever dialog Host reports as current and idles the main looper, so
 * the dialog after it is already showing when the next assertion runs. A final check shows that an
 * error dialog's OK closes that dialog even when a later one has been opened on top of it.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckChainTest {

    @Test
    public void eachMissingStepAsksInTurnAndCancelLeadsToTheErrorDialogWhoseOkChecksAgain() throws Exception {
        // With all three false, every check in the chain has something to ask for.
        Host.phone(false, false, false);
        ActivityController<Activity> app = Host.launch();
        Host.run(app, 200);
        MainActivity activity = (MainActivity) app.get();
        MainDialogs dialogs = activity.dialogs;
        ShadowActivity shadow = shadowOf(activity);

        assertSame("no permission: the location dialog", dialogs.locationPairDialog, Host.dialog());
        press(R.id.cancel_button);
        assertSame("Cancel: the error dialog", dialogs.noDeviceDialog, Host.dialog());
        press(R.id.button);
        assertSame("OK: the chain again", dialogs.locationPairDialog, Host.dialog());
        // Pair asks for the fine-location permission; the Host.run below lets the chain go on to
        // the next check.
        press(R.id.pair_button);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadow.getLastRequestedPermission().requestedPermissions);

        Host.run(app, 200);
        assertSame("Bluetooth off: the Bluetooth dialog", dialogs.bluetoothPairDialog, Host.dialog());
        // Pair starts the system's enable-Bluetooth request for a result, which the shadow
        // records.
        press(R.id.pair_button);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadow.peekNextStartedActivityForResult().intent.getAction());

        Host.run(app, 200);
        assertSame("location off: the location-settings dialog", dialogs.locationDialog, Host.dialog());
        // The enable button opens the system location settings with a plain startActivity.
        press(R.id.btnEnable);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.peekNextStartedActivity().getAction());

        Host.run(app, 200);
        assertSame("all allowed: the scan", dialogs.scanningDialog, Host.dialog());

        // Two error dialogs are opened in a row, so Host.dialog returns the first one only before
        // the second is shown.
        dialogs.showErrorDialog(activity, "first", "first");
        Dialog first = Host.dialog();
        dialogs.showErrorDialog(activity, "second", "second");
        // The click goes to the older dialog, so it must close itself and not whichever dialog was
        // shown last.
        first.findViewById(R.id.button).performClick();
        assertFalse("OK closes its own error dialog", first.isShowing());
        app.pause(); // ends the scan's 10 s timeout, which would otherwise fire into the next test
    }

    private static void press(int button) {
        // Read before the click, because the click may show the next dialog.
        Dialog dialog = Host.dialog();
        dialog.findViewById(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

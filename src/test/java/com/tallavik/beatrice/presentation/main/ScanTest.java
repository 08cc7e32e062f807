/*
 * Launches with no remembered speaker and follows the dialogs: scanning first, then no device
 * found, then scanning again after try again. Once a stub speaker starts advertising, the list
 * shows one row. Refresh empties the list until the speaker advertises again, and cancel closes
 * the dialog and shows the audio remote. rows() returns -1 while the list dialog does not exist,
 * so the wait conditions can run before the list is created.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void withNoSpeakerRememberedTheAppScansListsTheSpeakerAndCancelLeadsToTheAudioRemote() throws Exception {
        Host.phone(true, true, true);
        ActivityController<Activity> app = Host.launch();
        MainActivity activity = (MainActivity) app.get();
        MainDialogs dialogs = activity.dialogs;

        Host.until(app, () -> Host.dialog() != null, 3000);
        assertSame("scanning", dialogs.scanningDialog, Host.dialog());
        // The no-device dialog must replace the scanning one within 12000 ms.
        Host.until(app, () -> Host.dialog() == dialogs.noDeviceDialog, 12000);
        assertEquals("cancel is offered", View.VISIBLE, Host.dialog().findViewById(R.id.btnCancel).getVisibility());

        Host.dialog().findViewById(R.id.btnTryAgain).performClick();
        Host.run(app, 100);
        assertSame("scanning again", dialogs.scanningDialog, Host.dialog());
        // The speaker starts only after try again, so the first scan has nothing to find.
        new Speaker().start();
        Host.until(app, () -> Host.dialog() == dialogs.listDialog && rows(activity) == 1, 5000);
        TextView name = list(activity).getChildAt(0).findViewById(R.id.name);
        // The row shows the product name followed by "(44:55)".
        assertEquals(activity.getString(R.string.nommo_pro) + "(44:55)", name.getText().toString());

        Host.dialog().findViewById(R.id.btnRefresh).performClick();
        Host.run(app, 100);
        // After 100 ms the refresh has emptied the list.
        assertEquals("the list is emptied", 0, rows(activity));
        new Speaker().start(); // the speaker advertises again
        Host.until(app, () -> rows(activity) == 1, 5000);

        Host.dialog().findViewById(R.id.btnCancel).performClick();
        Host.run(app, 500);
        assertNull(Host.dialog());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.baseLayout) instanceof AudioRemoteFragment);
    }

    /**
     * Fails if the list dialog has not been created; rows() checks for that first.
     */
    private static RecyclerView list(MainActivity activity) {
        return activity.dialogs.listDialog.findViewById(R.id.device_list);
    }

    private static int rows(MainActivity activity) {
        // Returning -1 separates "no list dialog yet" from an empty list, so checks for 0 or 1
        // rows pass only on a shown list.
        return activity.dialogs.listDialog == null ? -1 : list(activity).getChildCount();
    }
}

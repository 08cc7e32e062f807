package com.tallavik.beatrice;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.widget.TextView;

import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app the way Android does, with the stand-in speaker on the air, and lets it run for
 * start.seconds (default 20) as a user who says yes: the system prompts are allowed, the app's own
 * Enable and OK buttons are pressed, and the first speaker in the list is chosen. Then it writes
 * a screenshot of the screen it reached (and of a dialog on it) under target/.
 *
 *     mvn test -Dtest=AppStart [-Dstart.seconds=20]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        long seconds = Long.getLong("start.seconds", 20);
        ShadowLog.stream = System.out;
        Host.phone(true, true, false);
        Speaker speaker = new Speaker();
        speaker.start();

        ActivityController<Activity> controller = Host.launch();
        for (long t = 0; t < seconds * 10; t++) {
            Host.run(controller, 100);
            Host.pressYes(Host.dialog());
        }

        Activity activity = controller.get();
        Fragment screen = activity.getFragmentManager().findFragmentById(R.id.baseLayout);
        System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        System.out.println("Connection: " + Host.session().getDeviceState() + ", speaker's state: "
                + Host.session().getEqualizerStatus() + " " + Host.session().getVolumeStatus());
        TextView name = activity.findViewById(R.id.tvDeviceName);
        if (name != null) {
            System.out.println("Speaker on screen: " + name.getText());
        }
        System.out.println("Screenshot: " + Host.screenshot(activity.getWindow().getDecorView(), "start").getAbsolutePath());
        Dialog dialog = Host.dialog();
        if (dialog != null) {
            System.out.println("Dialog screenshot: "
                    + Host.screenshot(dialog.getWindow().getDecorView(), "start-dialog").getAbsolutePath());
        }
    }
}

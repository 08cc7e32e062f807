package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.presentation.custom_views.ExpandableLayout;
import com.tallavik.beatrice.presentation.custom_views.RzPowerButton;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    @Test
    public void theSpeakersStateShowsOnEachScreenAndFollowsItsChanges() throws Exception {
        // Each field becomes a byte in a notification frame built by Speaker.sendState. For
        // example, muted=true goes out as 0, because the status frame codes mute inverted.
        Speaker speaker = new Speaker();
        speaker.inputSource = 2;
        speaker.muted = true;
        speaker.dolbyOn = true;
        speaker.equalizerMode = 3;
        speaker.volume = 30;
        speaker.bass = 60;
        speaker.ledEffect = 2;
        speaker.serialNumber = "00112233445566778899AABBCCDDEE";
        speaker.editionId = "0203";
        speaker.firmwareVersion = "2.1.0";
        ActivityController<Activity> app = Host.connect(speaker);
        MainActivity activity = (MainActivity) app.get();
        ExpandableLayout main = activity.mainFragment.mainUI;
        // The speaker sends its state only 1000 ms after service discovery, so this waits for
        // volume and mute to arrive before asserting anything else.
        Host.until(app, () -> main.getVolume() == 30 && main.findViewById(R.id.btnMute).isSelected(), 3000);

        assertEquals(60, main.getBass());
        assertEquals(R.id.action_35, (int) ReflectionHelpers.getField(main, "leftSelectedItemId"));
        assertTrue(main.findViewById(R.id.btnDolby).isSelected());
        assertEquals(R.id.action_movie, (int) ReflectionHelpers.getField(main, "rightSelectedItemId"));
        assertTrue(((RzPowerButton) main.findViewById(R.id.btnPower)).isPowerOn());
        // In the LED frame's coding, ledEffect 2 is static.
        assertEquals(LED_EFFECT.STATIC, Host.session().getLedStatus().ledEffect);
        DeviceInfo info = activity.mainController.getDeviceInfo();
        assertEquals("00112233445566778899AABBCCDDEE", info.serialNumber);
        assertEquals("0203", info.editionId);

        main.findViewById(R.id.btnSettings).performClick();
        Host.run(app, 200);
        assertEquals(activity.getString(R.string.connected), text(activity, R.id.tvConnectionStatus));
        activity.findViewById(R.id.llDevice).performClick();
        Host.run(app, 200);
        // Each version part is sent as a hex-parsed int and printed back in hex, so 2.1.0 comes
        // back as the same text.
        assertEquals("Firmware version 2.1.0", text(activity, R.id.tvFWVersion));
        SwitchCompat autoPowerOff = activity.findViewById(R.id.swShutdown);
        assertFalse(autoPowerOff.isChecked());

        // sendState resends every frame only while the GATT connection is still open; otherwise it
        // returns without sending.
        speaker.powerOn = false;
        speaker.volume = 10;
        speaker.autoPowerOff = true;
        speaker.firmwareVersion = "2.2.0";
        speaker.sendState();
        Host.until(app, () -> autoPowerOff.isChecked() && "Firmware version 2.2.0".equals(text(activity, R.id.tvFWVersion)),
                3000);
        assertFalse(((RzPowerButton) main.findViewById(R.id.btnPower)).isPowerOn());
        assertEquals(10, main.getVolume());
    }

    /**
     * Reads from whichever fragment currently fills baseLayout, so the same helper serves the
     * settings screen and the device screen.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.getFragmentManager().findFragmentById(R.id.baseLayout).getView().findViewById(id))
                .getText().toString();
    }
}

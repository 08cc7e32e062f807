/*
 * Drives every control on the main screen and checks the command each one sends, the screen state
 * it leaves and the equalizer modes the controller remembers. connect attaches a stub speaker and
 * expands the centre button row. touch and drag send synthetic single-pointer events, and pick and
 * preset click through menus and buttons, letting virtual time pass. Each action runs inside
 * Host.sent, which returns the commands sent while the action ran. answer makes the speaker report
 * the new Dolby state and mode, so the next action starts from the state the speaker confirmed.
 * The second test only measures ButtonContainer inside a CoordinatorLayout; it passes if nothing
 * throws.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.infrastructure.command.BluetoothCommand;
import com.tallavik.beatrice.presentation.custom_views.ButtonContainer;
import com.tallavik.beatrice.presentation.custom_views.RzPowerButton;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 7: the main screen's controls hand their commands to the Bluetooth service. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * Set by connect and read by every helper; the main test calls connect first.
     */
    private ActivityController<Activity> app;
    private MainActivity activity;

    @Test
    public void eachControlBuildsItsCommandAndTheScreenAndRememberedModesFollow() throws Exception {
        Speaker speaker = new Speaker();
        connect(speaker);
        // After the expand in connect the middle row must be back at its resting place, within
        // half a pixel.
        assertEquals("expanded, the middle row is back in place", 0f, activity.findViewById(R.id.llMid).getTranslationY(), 0.5f);
        View power = activity.findViewById(R.id.btnPower);
        // Down followed by cancel is a press taken away, for example by a parent.
        touch(power, MotionEvent.ACTION_DOWN, power.getHeight() / 2f);
        touch(power, MotionEvent.ACTION_CANCEL, power.getHeight() / 2f);
        // A full second passes, so any delayed hold action would already have run.
        Host.run(app, 1000);
        assertTrue("a cancelled press leaves the power on", ((RzPowerButton) power).isPowerOn());
        // The press is held until the button shows power off, waiting up to 2 s, and then
        // released; only one command may result.
        List<BluetoothCommand> sent = Host.sent(app, () -> {
            touch(power, MotionEvent.ACTION_DOWN, power.getHeight() / 2f);
            Host.until(app, () -> !((RzPowerButton) power).isPowerOn(), 2000);
            touch(power, MotionEvent.ACTION_UP, power.getHeight() / 2f);
        });
        // The whole command frame is compared byte for byte.
        assertArrayEquals("held: stand by", bytes(0x01, 0x00, 0xFC, 0x03, 0xC6, 0x48, 0x00), only(sent).value);

        // The touch target is the bar's first child, not the container view.
        View volume = ((ViewGroup) activity.findViewById(R.id.vsbVol)).getChildAt(0);
        // The bar runs upward, so dragging from half height to a quarter from the top gives 100 ×
        // (1 − 1/4) = 75.
        assertEquals(2, only(Host.sent(app, () -> drag(volume))).type);
        assertEquals(75, activity.mainFragment.mainUI.getVolume());
        View bass = ((ViewGroup) activity.findViewById(R.id.vsbBass)).getChildAt(0);
        assertEquals(2, only(Host.sent(app, () -> drag(bass))).type);
        assertEquals(75, activity.mainFragment.mainUI.getBass());
        // Down at a quarter and a move to half height give 100 × (1 − 1/2) = 50; the cancel that
        // follows still sends the value.
        assertEquals("a drag taken over by a parent still counts", 2, only(Host.sent(app, () -> {
            touch(volume, MotionEvent.ACTION_DOWN, volume.getHeight() / 4f);
            touch(volume, MotionEvent.ACTION_MOVE, volume.getHeight() / 2f);
            touch(volume, MotionEvent.ACTION_CANCEL, volume.getHeight() / 2f);
        })).type);
        assertEquals(50, activity.mainFragment.mainUI.getVolume());

        sent = Host.sent(app, () -> activity.findViewById(R.id.btnMute).performClick());
        assertArrayEquals("muted", bytes(0x01, 0x00, 0xFC, 0x03, 0xC1, 0x48, 0x00), only(sent).value);
        assertTrue(activity.findViewById(R.id.btnMute).isSelected());

        // Entry 0 of the left menu is optical; choosing it sends one type 2 command.
        assertEquals("optical", 2, only(Host.sent(app, () -> pick(R.id.fabLeft, R.id.menuLayoutLeft, 0))).type);

        // The speaker reported Music with Dolby off: that is the remembered custom preset.
        assertEquals(EQUALIZER_MODE.MUSIC.getValue(), preferences().getPreset());
        // THX sends a single command and selects the default mode.
        assertEquals("THX: default mode", 2, only(Host.sent(app, () -> preset(R.id.btnTHX))).type);
        // The speaker confirms Dolby off in the default mode, so the Dolby press below starts from
        // that state.
        answer(speaker, false, EQUALIZER_MODE.DEFAULT);
        // Dolby sends two commands, Dolby on and then the remembered Dolby mode, so only the count
        // is checked.
        assertEquals("Dolby on, then the remembered Dolby mode", 2, Host.sent(app, () -> preset(R.id.btnDolby)).size());
        assertTrue(activity.findViewById(R.id.btnDolby).isSelected());
        assertFalse(activity.findViewById(R.id.btnTHX).isSelected());
        // The speaker confirms Dolby on in Movie mode.
        answer(speaker, true, EQUALIZER_MODE.MOVIE);

        ViewGroup rightMenu = activity.findViewById(R.id.menuLayoutRight);
        // The right fab opens its menu, and a second tap on it removes every entry.
        activity.findViewById(R.id.fabRight).performClick();
        Host.run(app, 600);
        assertTrue(rightMenu.getChildCount() > 0);
        activity.findViewById(R.id.fabRight).performClick();
        Host.run(app, 600);
        assertEquals("a second tap closes the menu", 0, rightMenu.getChildCount());
        // Entry 2 of the right menu is Game; choosing it also stores Game as the remembered Dolby
        // mode.
        assertEquals("Game from the Dolby menu", 2, only(Host.sent(app, () -> pick(R.id.fabRight, R.id.menuLayoutRight, 2))).type);
        assertEquals(EQUALIZER_MODE.GAME.getValue(), preferences().getMode());
        answer(speaker, true, EQUALIZER_MODE.GAME);

        // Leaving Dolby sends two commands, Dolby off and then Music again, and it changes neither
        // remembered value: the Dolby mode stays Game and the custom preset stays Music.
        assertEquals("Dolby off, then Music again", 2, Host.sent(app, () -> preset(R.id.btnCustom)).size());
        assertTrue(activity.findViewById(R.id.btnCustom).isSelected());
        assertEquals(EQUALIZER_MODE.GAME.getValue(), preferences().getMode());
        assertEquals(EQUALIZER_MODE.MUSIC.getValue(), preferences().getPreset());
    }

    @Test
    public void theButtonRowCanSitInACoordinatorLayout() {
        CoordinatorLayout parent = new CoordinatorLayout(Host.app());
        parent.addView(new ButtonContainer(Host.app()));
        parent.addView(new View(Host.app()));
        // measure(0, 0) passes UNSPECIFIED for both dimensions.
        parent.measure(0, 0);
    }

    /**
     * The centre fab click expands the row; the waits before and after let the connection settle
     * and the animation finish.
     */
    private void connect(Speaker speaker) throws Exception {
        app = Host.connect(speaker);
        activity = (MainActivity) app.get();
        Host.run(app, 600);
        activity.findViewById(R.id.fabCenter).performClick();
        Host.run(app, 500);
    }

    /** The speaker takes the preset the app asked for and reports its status again (shown 500 ms later). */
    private void answer(Speaker speaker, boolean dolbyOn, EQUALIZER_MODE mode) {
        // The speaker's fields are changed first, so sendState reports the new values.
        speaker.dolbyOn = dolbyOn;
        speaker.equalizerMode = mode.getValue();
        speaker.sendState();
        // 700 ms covers the 500 ms delay before the status is shown.
        Host.run(app, 700);
    }

    private EqualizerSettings preferences() {
        return activity.mainController.equalizerPreferences;
    }

    /**
     * 1100 ms leaves room for presets that send two commands in a row.
     */
    private void preset(int id) {
        activity.findViewById(id).performClick();
        Host.run(app, 1100);
    }

    /** Opens a fab's menu and chooses the entry at index (menu order). */
    private void pick(int fab, int menu, int index) {
        // Each menu entry holds its clickable fabItem, and each step gets 600 ms for the menu
        // animation.
        activity.findViewById(fab).performClick();
        Host.run(app, 600);
        ((ViewGroup) activity.findViewById(menu)).getChildAt(index).findViewById(R.id.fabItem).performClick();
        Host.run(app, 600);
    }

    /** Drags a bar from its middle up to three quarters. */
    private static void drag(View bar) {
        // Down at half height and up at a quarter, so the value moves from 50 to 75.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getHeight() / 4f);
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() / 4f);
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are equal, and x is the view's horizontal centre, with no
        // modifier keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    private static BluetoothCommand only(List<BluetoothCommand> sent) {
        // Fails unless exactly one command was sent, so callers can read that one directly.
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    /**
     * Each int keeps its low 8 bits, so 0xFC becomes the byte -4, as in the sent command values.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}

/*
 * Opens the custom equaliser through the centre and right floating buttons and the first item of
 * the right menu. It checks that the eight band sliders show the speaker's levels, and that a
 * preset, a reset and a slider drag each send exactly one bands write. bands() checks that write's
 * fixed six-byte header and returns the trailing gain bytes, and gains() builds the expected
 * bytes. Host.sent wraps each action and returns the commands it produced. The test also checks
 * that the info dialog closes, that a VerticalSeekBarWrapper measured at most 200 wide gives its
 * child a height, and that the tick button returns to the main screen.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.infrastructure.command.BluetoothCommand;
import com.tallavik.beatrice.presentation.custom_views.VerticalSeekBar;
import com.tallavik.beatrice.presentation.custom_views.VerticalSeekBarWrapper;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Job 8: the custom equaliser sends its eight band gains. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    /**
     * Slider ids in band order; levels() reads them in this order, so index i lines up with the
     * i-th gain byte of a bands command.
     */
    private static final int[] BANDS = {R.id.vsb1, R.id.vsb2, R.id.vsb3, R.id.vsb4, R.id.vsb5, R.id.vsb6, R.id.vsb7, R.id.vsb8};

    private ActivityController<Activity> app;

    @Test
    public void editCustomShowsTheBandsAndPresetsResetAndReleaseSendThem() throws Exception {
        Speaker speaker = new Speaker();
        // A different value per band makes a value read into the wrong slider show up in the
        // comparison.
        speaker.bands = new int[] {11, 22, 33, 44, 55, 66, 77, 88};
        app = Host.connect(speaker);
        MainActivity activity = (MainActivity) app.get();
        Host.run(app, 600);
        activity.findViewById(R.id.fabCenter).performClick();
        Host.run(app, 500);
        activity.findViewById(R.id.fabRight).performClick();
        Host.run(app, 600);
        ((ViewGroup) activity.findViewById(R.id.menuLayoutRight)).getChildAt(0).findViewById(R.id.fabItem).performClick();
        Host.run(app, 600);

        assertSame(activity.equalizerFragment, activity.getFragmentManager().findFragmentById(R.id.baseLayout));
        // The sliders must show the speaker's values unchanged, 11 through 88 in order.
        assertArrayEquals(speaker.bands, levels(activity));

        // Each preset or reset click must produce exactly one write; the Music gains rise from 39
        // on the low bands to 72 on the top band, with the middle bands at 50.
        assertArrayEquals("Music", gains(39, 44, 50, 50, 50, 61, 67, 72), bands(Host.sent(app, activity.findViewById(R.id.btnMusic)::performClick)));
        assertArrayEquals("Reset", gains(50, 50, 50, 50, 50, 50, 50, 50), bands(Host.sent(app, activity.findViewById(R.id.btnReset)::performClick)));
        SeekBar third = activity.findViewById(R.id.vsb3);
        List<BluetoothCommand> sent = Host.sent(app, () -> {
            // Presses at half the view's width, moves to 0.8 of it and releases there; bands()
            // requires exactly one command, so a write per move would fail.
            touch(third, MotionEvent.ACTION_DOWN, third.getWidth() / 2f);
            touch(third, MotionEvent.ACTION_MOVE, third.getWidth() * 0.8f);
            touch(third, MotionEvent.ACTION_UP, third.getWidth() * 0.8f);
        });
        // Released near 80, the level snaps to the nearest whole step (6 x 50/9 + 50).
        assertArrayEquals("released", gains(50, 50, 83, 50, 50, 50, 50, 50), bands(sent));
        // The slider keeps the snapped value, not the raw touch position.
        assertEquals(83, third.getProgress());

        activity.findViewById(R.id.btnInfo).performClick();
        Host.run(app, 200);
        Dialog info = Host.dialog();
        assertEquals(activity.getString(R.string.custom_level_info), ((TextView) info.findViewById(R.id.title)).getText().toString());
        info.findViewById(R.id.button).performClick();
        Host.run(app, 200);
        assertFalse(info.isShowing());

        // A fresh wrapper holding one VerticalSeekBar is measured with an AT_MOST width of 200 and
        // an EXACTLY height of 400, and its child must come out with a non-zero height.
        VerticalSeekBarWrapper wrapper = new VerticalSeekBarWrapper(activity);
        wrapper.addView(new VerticalSeekBar(activity));
        wrapper.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertTrue("measured to its content, the title is measured too", wrapper.getChildAt(0).getMeasuredHeight() > 0);
        ((ViewGroup) third.getParent().getParent()).addView(new VerticalSeekBarWrapper(activity));

        // The tick button must put the main fragment back in baseLayout.
        activity.findViewById(R.id.btnTick).performClick();
        Host.run(app, 300);
        assertSame(activity.mainFragment, activity.getFragmentManager().findFragmentById(R.id.baseLayout));
    }

    /**
     * Builds an array in BANDS order from each slider's progress, comparable directly with
     * speaker.bands.
     */
    private static int[] levels(Activity activity) {
        int[] levels = new int[BANDS.length];
        for (int i = 0; i < BANDS.length; i++) {
            levels[i] = ((SeekBar) activity.findViewById(BANDS[i])).getProgress();
        }
        return levels;
    }

    /**
     * Creates one MotionEvent whose down time and event time are both the current uptime, at the
     * given x and the view's vertical middle, and dispatches it straight to the view.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** The bands command of the one write sent, its header checked and its eight gains returned. */
    private static byte[] bands(List<BluetoothCommand> sent) {
        // Exactly one write per action; any extra command fails here before the bytes are read.
        assertEquals(1, sent.size());
        byte[] value = sent.get(0).value;
        // The first six bytes must match this header on every bands write, and everything after
        // them is returned, so a 14-byte value yields the 8 gains.
        assertArrayEquals(new byte[] {0x01, 0x00, (byte) 0xFC, 0x0A, (byte) 0xD3, 0x48}, Arrays.copyOf(value, 6));
        return Arrays.copyOfRange(value, 6, value.length);
    }

    /**
     * Narrows each int with a byte cast so the expected and sent arrays compare as the same signed
     * bytes; all the gains used here are at most 83.
     */
    private static byte[] gains(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}

/*
 * Three tests of the lighting dialog and its library. The first opens the dialog from the rainbow
 * button against a stub speaker. There, each choice of mode, wheel colour, brightness and
 * direction must send exactly one LED write, and later speaker state reports must move the dialog
 * to the matching mode, colours and brightness. The second drives ChromaController and ChromaView
 * directly to check colour trimming for breathing and how backup colours are filled when a state
 * has none. The third draws a BoxView and a ColorCanvas into bitmaps with native graphics. led()
 * strips the checked header from a write; rgb(), mode() and touch() build expected bytes and
 * simulate input.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.infrastructure.command.BluetoothCommand;
import com.tallavik.beatrice.stubs.Speaker;
import com.tallavik.chromakit.ChromaController;
import com.tallavik.chromakit.models.ChromaBrightness;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaMode;
import com.tallavik.chromakit.models.ChromaState;
import com.tallavik.chromakit.views.BoxView;
import com.tallavik.chromakit.views.ChromaDialog;
import com.tallavik.chromakit.views.ChromaView;
import com.tallavik.chromakit.views.ColorCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 9: the lighting dialog builds the LED command and follows the speaker's LED state. */
@RunWith(RobolectricTestRunner.class)
public class LightingTest {

    private ActivityController<Activity> app;
    /**
     * Set by each test before mode() is called, since mode() finds the menu through this field.
     */
    private ChromaDialog dialog;

    @Test
    public void theRainbowButtonOpensTheLightingDialogWhoseChoicesBuildTheLedCommand() throws Exception {
        Speaker speaker = new Speaker();
        app = Host.connect(speaker);
        MainActivity activity = (MainActivity) app.get();
        // Waits for the LED status so the dialog opens on the speaker's mode rather than before it
        // is known.
        Host.until(app, () -> Host.session().getLedStatus() != null, 3000);
        activity.findViewById(R.id.fabCenter).performClick();
        Host.run(app, 500);
        activity.findViewById(R.id.btnRainbow).performClick();
        Host.run(app, 300);
        dialog = (ChromaDialog) Host.dialog();
        ChromaView view = dialog.findViewById(com.tallavik.chromakit.R.id.chromaView);
        assertEquals("the speaker's mode", "SPECTRUM", view.getSelectedMode().name);

        ViewGroup modes = dialog.findViewById(com.tallavik.chromakit.R.id.popupMenuHolder);
        // The mode menu must hold four entries.
        assertEquals(4, modes.getChildCount());
        // Byte 0 of the returned array is the effect; choosing STATIC is expected to send 2.
        byte[] led = led(Host.sent(app, () -> mode("STATIC")));
        assertEquals("static", 2, led[0]);

        // A drawn frame gives the colour wheel its centre; then a colour is picked on it.
        Host.screenshot(dialog.getWindow().getDecorView(), "lighting");
        View wheel = dialog.findViewById(com.tallavik.chromakit.R.id.colorCanvas);
        // Fails if the dialog was never laid out, since the wheel would then have no size to
        // touch.
        assertTrue("the wheel has room on the screen", wheel.getHeight() > 0);
        // Touch positions are measured from the wheel's centre: down 5 px to the right, then a
        // move to 40 right and 20 down, where the release happens.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        byte[] coloured = led(Host.sent(app, () -> {
            touch(wheel, MotionEvent.ACTION_DOWN, x + 5, y);
            touch(wheel, MotionEvent.ACTION_MOVE, x + 40, y + 20);
            touch(wheel, MotionEvent.ACTION_UP, x + 40, y + 20);
        }));
        // The first colour of the selected mode after the drag is what bytes 1 to 3 of the write
        // must carry.
        int colour = view.getSelectedMode().chromaColor.colors[0];
        assertArrayEquals(rgb(colour), Arrays.copyOfRange(coloured, 1, 4));
        // Joins colour A's three bytes into a string for each write, so the drag must have changed
        // colour A from the one sent for the static mode.
        assertNotEquals(led[1] + "" + led[2] + led[3], coloured[1] + "" + coloured[2] + coloured[3]);

        // The brightness button brings up the slider; a tap at a quarter of its width then sets
        // the level.
        dialog.findViewById(com.tallavik.chromakit.R.id.btnBrightness).performClick();
        SeekBar brightness = dialog.findViewById(com.tallavik.chromakit.R.id.sbBrightness);
        led = led(Host.sent(app, () -> {
            touch(brightness, MotionEvent.ACTION_DOWN, brightness.getWidth() / 4f, brightness.getHeight() / 2f);
            touch(brightness, MotionEvent.ACTION_UP, brightness.getWidth() / 4f, brightness.getHeight() / 2f);
        }));
        // Byte 7 is the brightness, masked with 0xFF so that a level above 127 still compares as
        // an unsigned value against the progress; the quarter-width tap is expected to give less
        // than 100.
        assertEquals(brightness.getProgress(), led[7] & 0xFF);
        assertTrue(brightness.getProgress() < 100);

        // WAVE is expected to send effect 5, and the right button in the settings view is expected
        // to send effect 6.
        assertEquals("wave", 5, led(Host.sent(app, () -> mode("WAVE")))[0]);
        dialog.findViewById(com.tallavik.chromakit.R.id.btnSettings).performClick();
        assertEquals("the other way", 6, led(Host.sent(app, dialog.findViewById(com.tallavik.chromakit.R.id.btnRight)::performClick))[0]);

        // A state report with effect 4, colours given as RGB triples and brightness 50 must turn
        // the dialog to BREATHING with red and blue and move the slider to 50.
        speaker.ledEffect = 4;
        speaker.color1 = new int[] {255, 0, 0};
        speaker.color2 = new int[] {0, 0, 255};
        speaker.brightness = 50;
        speaker.sendState();
        Host.until(app, () -> "BREATHING".equals(view.getSelectedMode().name), 2000);
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, view.getSelectedMode().chromaColor.colors);
        assertEquals(50, brightness.getProgress());

        speaker.ledEffect = 6; // the status frame's left-to-right wave
        speaker.sendState();
        Host.until(app, () -> "WAVE".equals(view.getSelectedMode().name), 2000);
        // Effect 6 is expected to select WAVE with the LEFT_TO_RIGHT direction.
        assertEquals("left to right", ChromaMode.DIRECTION.LEFT_TO_RIGHT, view.getSelectedMode().direction);
    }

    @Test
    public void theLightingLibraryTakesMoreColoursAndStatesWithoutBackups() {
        // Breathing with MULTIPLE colours given three colours trims the passed ChromaColor itself,
        // so its array afterwards holds only red and green.
        ChromaColor three = new ChromaColor();
        three.colors = new int[] {Color.RED, Color.GREEN, Color.BLUE};
        ChromaMode.createBreathing(ChromaMode.ColorCount.MULTIPLE, three);
        assertArrayEquals(new int[] {Color.RED, Color.GREEN}, three.colors);

        // A plain Activity hosts the controller with no speaker involved, and results collects
        // each state the controller reports.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChromaColor accent = new ChromaColor();
        accent.colors = new int[] {Color.RED};
        ChromaMode[] modes = {ChromaMode.createStatic(accent), ChromaMode.createSpectrum(accent)};
        List<ChromaState> results = new ArrayList<>();
        ChromaController controller = new ChromaController(activity, modes, results::add);
        controller.show();
        // A state whose colour count already fits the mode but that has no backup colours, then a brightness edit.
        ChromaBrightness brightness = new ChromaBrightness();
        brightness.value = 200;
        controller.setChroma(ChromaMode.createStatic(colours(Color.GREEN)), brightness);
        // Runs the main looper for 300 ms so the dialog is shown before ShadowDialog is asked for
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dialog = (ChromaDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.tallavik.chromakit.R.id.btnBrightness).performClick();
        SeekBar bar = dialog.findViewById(com.tallavik.chromakit.R.id.sbBrightness);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 4f, bar.getHeight() / 2f);
        // One brightness edit must report exactly one state, whose backup colours are filled from
        // the green colour set earlier.
        assertEquals(1, results.size());
        assertArrayEquals(new int[] {Color.GREEN}, results.get(0).mode.chromaColor.backupColors);

        // No colour given while the selected mode has no backups: its colours stay and back themselves up.
        ChromaView view = dialog.findViewById(com.tallavik.chromakit.R.id.chromaView);
        view.setSelectedMode(ChromaMode.createStatic(colours(Color.BLUE)));
        view.setChromaColor(null);
        assertArrayEquals(new int[] {Color.BLUE}, view.getSelectedMode().chromaColor.backupColors);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSwatchShowsItsColourAgainWhenUnmutedAndTheWheelPlacesAColourSetBeforeItsFirstDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoxView swatch = new BoxView(activity);
        swatch.setForegroundColor(Color.BLUE);
        swatch.setMuted(true);
        // Drawn once while muted; the centre pixel of the unmuted 40 px square must then be pure
        // blue.
        drawn(swatch, 40);
        swatch.setMuted(false);
        assertEquals(Color.BLUE, drawn(swatch, 40).getPixel(20, 20));

        ColorCanvas wheel = new ColorCanvas(activity);
        // The base colour is set before the wheel has ever been drawn, and after a 600 px draw the
        // wheel must still report red.
        wheel.setBaseColor(Color.RED);
        drawn(wheel, 600);
        assertEquals(Color.RED, wheel.getColor());
    }

    /**
     * Wraps the given colour ints in a new ChromaColor without any backups.
     */
    private static ChromaColor colours(int... colors) {
        ChromaColor color = new ChromaColor();
        color.colors = colors;
        return color;
    }

    /** Lays the view out as a square of the given size and draws it. */
    private static Bitmap drawn(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        // ARGB_8888 keeps full 32-bit pixels, so a pixel compares exactly with Color constants
        // such as Color.BLUE.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opens the dialog's mode menu and chooses the named mode. */
    private void mode(String name) {
        // Tapping the selected-mode image opens the popup, whose entries are found by a tag equal
        // to the mode name; the 500 ms after each tap lets the popup show and the write go out.
        dialog.findViewById(com.tallavik.chromakit.R.id.imgSelectedMode).performClick();
        Host.run(app, 500);
        dialog.findViewById(com.tallavik.chromakit.R.id.popupMenuHolder).findViewWithTag(name).performClick();
        Host.run(app, 500);
    }

    /**
     * Same as the equaliser helper, but with both coordinates given, for views touched off their
     * middle line.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The LED command of the one write sent, its header checked: effect, colour A, colour B, brightness. */
    private static byte[] led(List<BluetoothCommand> sent) {
        assertEquals(1, sent.size());
        byte[] value = sent.get(0).value;
        assertArrayEquals(new byte[] {0x01, 0x00, (byte) 0xFC, 0x0A, (byte) 0xD8, 0x48}, Arrays.copyOf(value, 6));
        // In the returned array, index 0 is the effect, 1 to 3 colour A, 4 to 6 colour B, and 7
        // the brightness.
        return Arrays.copyOfRange(value, 6, value.length);
    }

    /**
     * Casts each channel to byte, so 255 becomes -1, matching the signed bytes copied out of the
     * write.
     */
    private static byte[] rgb(int colour) {
        return new byte[] {(byte) Color.red(colour), (byte) Color.green(colour), (byte) Color.blue(colour)};
    }
}

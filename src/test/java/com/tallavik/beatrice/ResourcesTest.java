/*
 * Checks under Robolectric that every layout in the app's list inflates, and that the lighting
 * dialog builds its mode menu and colour boxes from the modes and state it is given. Both tests
 * use the activity field, which is set up again for each test instance; the second test shows the
 * dialog and idles the main looper before it reads the views.
 */
package com.tallavik.beatrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallavik.chromakit.models.ChromaBrightness;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaMode;
import com.tallavik.chromakit.views.BoxView;
import com.tallavik.chromakit.views.ChromaDialog;
import com.tallavik.chromakit.views.ChromaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * The list is kept by hand, so a layout added to the app is only checked once it is named
     * here.
     */
    private static final int[] APP_LAYOUTS = {
            R.layout.activity_main, R.layout.activity_about, R.layout.fragment_about, R.layout.fragment_audio_remote,
            R.layout.fragment_device, R.layout.fragment_main, R.layout.faboptions_layout,
            R.layout.fab_item, R.layout.fab_item_left, R.layout.fab_item_right, R.layout.dialog_thx,
            R.layout.new_fragment_equalizer, R.layout.dialog_eq, R.layout.dialog_remove,
            R.layout.fragment_settings, R.layout.webview, R.layout.row_device,
            R.layout.dialog_disconnect, R.layout.dialog_location, R.layout.dialog_list,
            R.layout.dialog_scanning, R.layout.dialog_nospeaker, R.layout.dialog_pair};

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity,
     * already taken through its start-up lifecycle by setupActivity.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void appLayoutsInflate() {
        // The parent only supplies FrameLayout layout params: with attachToRoot false, nothing is
        // added to it, so one parent serves the whole loop.
        FrameLayout parent = new FrameLayout(activity);
        for (int layout : APP_LAYOUTS) {
            // The message is the layout's entry name, so a null result names the layout, for
            // example "dialog_pair"; a layout that fails to inflate throws, which also fails the
            // test.
            assertNotNull(activity.getResources().getResourceEntryName(layout),
                    activity.getLayoutInflater().inflate(layout, parent, false));
        }
    }

    @Test
    public void chromaLayoutsInflateThroughTheirViews() {
        ChromaDialog dialog = new ChromaDialog(activity);
        // Showing the dialog and then idling the main looper runs the work posted during show
        // before chromaView is looked up.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ChromaView chromaView = dialog.findViewById(com.tallavik.chromakit.R.id.chromaView);

        ChromaColor color = new ChromaColor();
        // Two colours in colors and backupColors go with ColorCount.MULTIPLE below, which is why
        // two colour boxes are expected.
        color.colors = new int[]{0xFF0000, 0x00FF00};
        color.backupColors = new int[]{0xFF0000, 0x00FF00};
        ChromaMode breathing = ChromaMode.createBreathing(ChromaMode.ColorCount.MULTIPLE, color);
        ChromaBrightness brightness = new ChromaBrightness();
        brightness.value = 128;
        // Two modes are offered, so the mode holder is expected to have two children.
        dialog.setAvailableModes(new ChromaMode[]{breathing, ChromaMode.createSpectrum(color)});
        dialog.setState(breathing, brightness);
        // The looper is idled again so that work posted by setAvailableModes and setState has run
        // before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup modes = chromaView.findViewById(com.tallavik.chromakit.R.id.popupMenuHolder);
        ViewGroup boxes = chromaView.findViewById(com.tallavik.chromakit.R.id.llColorHolder);
        assertEquals(2, modes.getChildCount());
        assertEquals(2, boxes.getChildCount());
        // Besides the count, the first child must be a BoxView, which confirms that the holder is
        // filled with colour boxes.
        assertTrue(boxes.getChildAt(0) instanceof BoxView);
    }
}

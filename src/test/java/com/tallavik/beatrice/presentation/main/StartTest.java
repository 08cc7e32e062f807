/*
 * Launches the app under a 1.3 font scale and checks three things: the main controller's view is
 * this activity, the first screen is MainFragment, and the application resources clamp the font
 * scale to 1.05. scaledDensity must be rebuilt from the clamped scale; for example, a density of
 * 2.0 gives 2.1 rather than 2.6.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(fontScale = 1.3f)
public class StartTest {

    @Test
    public void theAppOpensItsFirstScreenWithTheFontScaleClamped() throws Exception {
        Host.phone(true, true, true);
        ActivityController<Activity> app = Host.launch();
        Host.run(app, 300);
        MainActivity activity = (MainActivity) app.get();

        assertSame("the injected presenter drives this activity", activity, activity.mainController.getView());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.baseLayout) instanceof MainFragment);
        Resources resources = Host.app().getResources();
        assertEquals("CustomApp clamps 1.3", 1.05f, resources.getConfiguration().fontScale, 1e-6f);
        // scaledDensity is checked against the clamped scale times density, within 1e-6.
        assertEquals(1.05f * resources.getDisplayMetrics().density, resources.getDisplayMetrics().scaledDensity, 1e-6f);
        app.pause(); // ends the scan's 10 s timeout, which would otherwise fire into the next test
    }
}

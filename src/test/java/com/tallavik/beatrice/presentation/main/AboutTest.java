/*
 * Walks from the settings screen to About and to the two legal pages it links to, checking the
 * version text, the URL each page loads and the way back. Host.connect brings up MainActivity with
 * a stub speaker, and the settings button opens the settings screen. open then clicks a view on
 * whichever fragment sits in baseLayout and returns the fragment on top afterwards. top runs
 * pending fragment transactions first, so each lookup sees the latest commit.
 */
package com.tallavik.beatrice.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallavik.beatrice.Host;
import com.tallavik.beatrice.R;
import com.tallavik.beatrice.stubs.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndOpensTermsAndPrivacy() throws Exception {
        ActivityController<Activity> app = Host.connect(new Speaker());
        MainActivity activity = (MainActivity) app.get();
        activity.mainFragment.mainUI.findViewById(R.id.btnSettings).performClick();
        // The settings screen is added through a transaction, so time must pass before About can
        // be found on it.
        Host.run(app, 200);
        Fragment about = open(activity, R.id.tvAbout);
        assertEquals("Version 1.0", ((TextView) about.getView().findViewById(R.id.tvVersion)).getText().toString());

        // Each legal page replaces About on top; onBackPressed pops it, so the next open clicks
        // About's views again.
        assertEquals("https://www.vendor.example/legal/terms-of-service-mobile", page(open(activity, R.id.term_txt)));
        activity.onBackPressed();
        assertEquals("https://www.vendor.example/legal/privacy-policy-mobile", page(open(activity, R.id.privacy_txt)));
        activity.onBackPressed();
        // The returned fragment is not needed; the check reads top directly.
        open(activity, R.id.btnBack);
        assertTrue(top(activity) instanceof SettingFragment);
    }

    /** Clicks a view of the screen on top and returns the screen then on top. */
    private static Fragment open(Activity activity, int id) {
        // Calling top before the click makes the click land on the current screen, not on one
        // still waiting in a pending transaction.
        top(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return top(activity);
    }

    private static String page(Fragment web) {
        // The shadow WebView records the last URL passed to it, so no page is fetched.
        return shadowOf((WebView) web.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static Fragment top(Activity activity) {
        // Without this the fragment manager could return the screen from before the last commit.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.baseLayout);
    }
}

/*
 * Opens the about screen under Robolectric. It checks that the version line is the version_no
 * format filled with 1.0, and that the two link labels show the privacy policy and terms of
 * service strings.
 */
package com.tallavik.beatrice.presentation.support;

import static org.junit.Assert.assertEquals;

import com.tallavik.beatrice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensWithTheVersionAndItsTwoLinks() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);

        assertEquals(about.getString(R.string.version_no, "1.0"), about.tvVersion.getText().toString());
        assertEquals(about.getString(R.string.privacy_policy), about.tvPrivacy.getText().toString());
        assertEquals(about.getString(R.string.terms_of_service), about.tvTnc.getText().toString());
    }
}

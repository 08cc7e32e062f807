/*
 * Fills the about screen: it inflates activity_about, binds three TextViews with ButterKnife and
 * writes the app's versionName into the version line.
 */
package com.tallavik.beatrice.presentation.support;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallavik.beatrice.R;

/**
 * About screen as its own activity: the version and the privacy and terms texts.
 */
public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.privacy_txt)
    TextView tvPrivacy;
    @BindView(R.id.term_txt)
    TextView tvTnc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, because ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(String.format(getString(R.string.version_no), version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and tvVersion keeps the text
            // from the layout.
            e.printStackTrace();
        }
    }
}

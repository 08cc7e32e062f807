/*
 * Shows an About screen. After ButterKnife binds the inflated layout's views, onActivityCreated
 * fills in the app's version name. Taps on the terms and privacy texts go to the hosting activity
 * through AboutListener, and the back button calls the activity's own back handling. The listener
 * is taken from the host in onAttach and cleared in onDetach, so the click handlers rely on the
 * fragment being attached.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.beatrice.R;

public class AboutFragment extends Fragment {

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.privacy_txt)
    TextView tvPrivacy;
    @BindView(R.id.term_txt)
    TextView tvTnc;
    @BindView(R.id.btnBack)
    ImageButton btnBack;

    /**
     * This is the host activity, cast in onAttach. A host that does not implement AboutListener
     * fails there with a ClassCastException.
     */
    AboutListener listener;

    public AboutFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about,container,false);
        // Assigns the @BindView fields and wires the @OnClick methods; the fields stay null until
        // this runs.
        ButterKnife.bind(this,view);
        return view;
    }


    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (AboutListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the framework also calls onAttach(Context), which already sets listener.
        // Below API 23 only this overload runs, so it is the only place the listener gets set
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener = (AboutListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.btnBack)
    public void onBackPress(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.term_txt)
    public void onTermsOfServiceClick(){
        listener.onTermsOfServiceClicked();
    }

    @OnClick(R.id.privacy_txt)
    public void onPrivacyPolicyClick(){
        listener.onPrivacyPolicyClicked();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Flag 0 asks for no extra package data, since only versionName is read. For a
            // versionName of "2.1", the text becomes the version_no format string with "2.1" in
            // its placeholder.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            String versionName = String.format(getString(R.string.version_no), version);
            tvVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public interface AboutListener{
        void onTermsOfServiceClicked();

        void onPrivacyPolicyClicked();
    }
}

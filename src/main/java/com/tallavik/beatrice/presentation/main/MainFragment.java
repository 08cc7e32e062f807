/*
 * Main control screen fragment: it caches device info, status, audio settings and the reconnecting
 * flag, and pushes them into an ExpandableLayout. Setters and updateDevice store the value first
 * and then try to draw it. Each draw helper does nothing until the fragment is added and its views
 * are bound, and onActivityCreated replays whatever was cached, so values may arrive before the
 * view exists. The host activity must implement MainListener; it receives the ready signal and the
 * resume/pause calls, and the fragment forwards control, mode and input listeners to the layout.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.presentation.AudioStatus;
import com.tallavik.beatrice.presentation.DeviceStatus;
import com.tallavik.beatrice.presentation.FRAGMENT_DIALOG_TYPE;
import com.tallavik.beatrice.presentation.custom_views.ExpandableLayout;
import com.tallavik.beatrice.util.Logger;

public class MainFragment extends BaseFragment {

    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null outside those
     * callbacks.
     */
    MainListener listener;
    /**
     * These four fields outlive the view and are cleared only in onDestroy, which lets
     * onActivityCreated restore them into a re-created layout.
     */
    private DeviceInfo info;
    private DeviceStatus status;
    private AudioStatus audioSettings;
    private boolean reconnecting;

    public interface MainListener {
        void onMainFragmentReady(FRAGMENT_DIALOG_TYPE fdt);
        void resumeMain();
        void pauseMain();
    }

    @BindView(R.id.expandableFrame) ExpandableLayout mainUI;
    @BindView(R.id.tvDeviceName) TextView tvDeviceName;

    /**
     * The type travels in the arguments Bundle, so it survives re-creation of the fragment;
     * onActivityCreated reads it back under the same key.
     */
    public static MainFragment newInstance(FRAGMENT_DIALOG_TYPE fdt) {
        MainFragment f = new MainFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_TYPE", fdt);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listener != null) {
            // Reads the arguments without a null check, so this relies on the fragment having been
            // built through newInstance.
            listener.onMainFragmentReady((FRAGMENT_DIALOG_TYPE)getArguments().getSerializable("FRAGMENT_TYPE"));
        }
        if(getArguments().containsKey("FRAGMENT_TYPE")){
            Logger.logInfo("fragmentDialogType:" + ((FRAGMENT_DIALOG_TYPE)getArguments().getSerializable("FRAGMENT_TYPE")).name());
        }

        // RESTORE VALUES
        if (status != null) {
            // The restore order matters: applyStatus ends with setReconnecting(false), and the
            // later applyReconnectingState call turns the indicator back on when the flag is still
            // set.
            applyStatus();
        }

        if (info != null) {
            updateDeviceName();
        }

        if (audioSettings != null) {
            updateAudioControls();
        }

        if (reconnecting) {
            applyReconnectingState();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are passed to the host unconditionally, so the listener must already be
        // attached, which the lifecycle guarantees between onAttach and onDetach.
        listener.resumeMain();
    }

    @Override
    public void onPause() {
        super.onPause();
        listener.pauseMain();
    }

    @Override
    public void onDestroy() {
        // Clearing the cache here means a new instance of the fragment starts with no restored
        // device state.
        reconnecting = false;
        info = null;
        status = null;
        audioSettings = null;
        super.onDestroy();
    }

    public boolean isMainUiShown() {
        // Reports collapsed when the fragment is not attached instead of touching views that may
        // not be bound.
        if (isAdded()) {
            return mainUI.isExpanded();
        }
        return false;
    }

    public void hideMainUi() {
        if (isAdded()) {
            mainUI.collapse();
        }
    }

    public void setMainControlListener(ExpandableLayout.MainControlListener listener) {
        // These three setters reach mainUI directly, so they must be called after onCreateView has
        // bound it.
        mainUI.setMainControlListener(listener);
    }

    public void setModeListener(ExpandableLayout.ModeListener listener) {
        mainUI.setModeListener(listener);
    }

    public void setInputListener(ExpandableLayout.InputListener listener) {
        mainUI.setInputListener(listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement MainListener.
        listener = (MainListener) context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 the framework calls only this overload, so the listener is assigned here;
        // from API 23 the Context overload already assigns it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener = (MainListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setDeviceInfo(DeviceInfo info) {
        this.info = info;
        updateDeviceName();
    }

    public void setAudioSettings(AudioStatus audioSettings) {
        this.audioSettings = audioSettings;
        updateAudioControls();
    }

    public void setReconnecting() {
        reconnecting = true;
        // Logs at error level even though this is a normal state change.
        Log.e(logTag, "setReconnecting: " );
        // If the view is not ready, the flag alone is kept, and onActivityCreated applies it
        // later.
        applyReconnectingState();
    }

    private void updateAudioControls() {
        if (isAdded() && mainUI != null && audioSettings != null) {
            // Each value is written only when it differs from what the layout shows, so repeated
            // identical updates cause no redundant setter calls.
            if (mainUI.getVolume() != audioSettings.volume) mainUI.setVolume(audioSettings.volume);
            if (mainUI.getBass() != audioSettings.bassVolume) mainUI.setBass(audioSettings.bassVolume);
        }
    }

    private void updateDeviceName() {
        // Shows a fixed string resource; the stored info only controls whether this runs, not the
        // text shown.
        if (isAdded() && mainUI != null) mainUI.setDeviceName(getString(R.string.nommo_pro));
    }

    private void applyReconnectingState() {
        if (isAdded() && mainUI != null) {
            mainUI.setEnabled(false);
            mainUI.setReconnecting(true);
        }
    }

    /**
     * Pushes the cached status into the layout: input selection, power, the Dolby flag with the
     * mode, and mute. Controls are enabled only while status.isOn is true, and any reconnecting
     * indicator is cleared. For example, a status with isOn false leaves the layout showing power
     * off with its controls disabled.
     */
    private void applyStatus() {
        if (isAdded() && mainUI != null && status != null) {
            mainUI.setSelectedLeftIndex(status.inputSource);
            mainUI.setPowerOn(status.isOn);
            mainUI.applyRightSelection(status.dolbyOn, status.mode);
            mainUI.setMute(status.muteOn);
            mainUI.setEnabled(status.isOn);
            mainUI.setReconnecting(false);
            if (info != null) {
                mainUI.setDeviceName(getString(R.string.nommo_pro));
            }
        }
    }

    @Override
    void updateDevice(DeviceInfo selectedDevice, DeviceStatus deviceStatus, DEVICE_STATE state) {
        // Both fields are replaced even when the arguments are null; a null status leaves
        // applyStatus doing nothing.
        info = selectedDevice;
        status = deviceStatus;
        // A status clears the reconnecting indicator, so a re-created view must not show it again.
        if (status != null) reconnecting = false;
        refresh();
    }

    @Override
    void refresh() {
        applyStatus();
    }
}

/*
 * Declares the calls a presenter can make on the main screen without knowing its implementation:
 * navigating between dialogs and screens, showing device info, status, audio and chroma state, and
 * managing the main and settings fragments. Implementations decide how each call is shown.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.presentation.AudioStatus;
import com.tallavik.beatrice.presentation.DeviceStatus;
import com.tallavik.beatrice.presentation.FRAGMENT_DIALOG_TYPE;
import com.tallavik.beatrice.presentation.base.ProgressView;
import com.tallavik.chromakit.models.ChromaState;

/**
 * Screen contract covering navigation, device data display and control enabling, plus hiding the
 * progress bar, inherited from ProgressView.
 */
public interface MainView extends ProgressView {
    //----------------------
    // Screen Navigation
    // ---------------------
    void showLocationPermissionDialog();
    void dismissDialogs();
    void showScanning();
    void showNoDevice();
    void showLocationSettingsDialog();
    void showBluetoothDialog();
    void showSettingsConnecting();
    void showMainScreen();
    void showConnectingDialog();
    void showEqualizer();

    // --------------------------
    // Main Settings
    // --------------------------
    void showDeviceInfo(DeviceInfo selectedDevice);
    /**
     * Passes the device together with its status, matching the first two parameters of the
     * fragments' updateDevice.
     */
    void showDeviceStatus(DeviceInfo selectedDevice, DeviceStatus status);
    void showAudioSettings(DeviceInfo selectedDevice, AudioStatus audioSettings);
    void showDeviceFound(BaseDeviceInfo device);

    void showChroma(ChromaState mChromaState);
    /**
     * Takes the same FRAGMENT_DIALOG_TYPE value that MainFragment.newInstance accepts.
     */
    void showMainFragment(FRAGMENT_DIALOG_TYPE fdt);
    void updateChromaState(ChromaState chromaState);
    void hideMainScreen();
    void removeMainAndSettings();
    void showReconnecting();
    void dismissChroma();

    void showAudioRemote();
    void refreshScreen();
    void showConnectionLost();
}

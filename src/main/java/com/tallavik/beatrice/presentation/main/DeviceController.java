/*
 * Extends MainPresenter with the main screen's device actions: it passes user setting changes to
 * the inherited settings use case, moves chroma state between the view and the speaker, and tears
 * the session down. Most setters pass their value straight through, and setPowerState and
 * setInputSource first convert it with deviceStatusMapper. Chroma goes two ways. showChroma builds
 * a ChromaState from appState's LED status for the view, and onChromaChanged unpacks a ChromaState
 * into four ints that updateChroma maps and sends. Every collaborator and state field used here
 * belongs to the superclass.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.usecase.BluetoothEnabledUseCase;
import com.tallavik.beatrice.domain.usecase.ObserveBluetoothState;
import com.tallavik.beatrice.domain.usecase.ConnectionControlUseCase;
import com.tallavik.beatrice.domain.usecase.DelayedCheck;
import com.tallavik.beatrice.domain.usecase.Delay;
import com.tallavik.beatrice.domain.usecase.ForgetDeviceUseCase;
import com.tallavik.beatrice.domain.usecase.GetDevice;
import com.tallavik.beatrice.domain.usecase.ScanDevices;
import com.tallavik.beatrice.domain.usecase.ObserveLocationState;
import com.tallavik.beatrice.domain.usecase.ResetSession;
import com.tallavik.beatrice.domain.usecase.ServiceBinding;
import com.tallavik.beatrice.domain.usecase.ScanForDevice;
import com.tallavik.beatrice.domain.usecase.ObserveVolume;
import com.tallavik.beatrice.domain.usecase.SpeakerControlUseCase;
import com.tallavik.beatrice.domain.usecase.ClearDeviceCache;
import com.tallavik.beatrice.domain.usecase.SyncDeviceFlagUseCase;
import com.tallavik.beatrice.presentation.FRAGMENT_DIALOG_TYPE;
import com.tallavik.beatrice.presentation.mapper.ChromaModeMapper;
import com.tallavik.beatrice.presentation.mapper.DeviceStatusMapper;
import com.tallavik.beatrice.presentation.mapper.LedEffectMapper;
import com.tallavik.beatrice.presentation.mapper.SettingsMapper;
import com.tallavik.beatrice.util.Logger;
import com.tallavik.chromakit.models.ChromaState;

public class DeviceController extends MainPresenter {

    /**
     * Hands all 23 arguments to MainPresenter in the same order and adds no state of its own.
     */
    public DeviceController(ServiceBinding serviceBindingUseCase, ScanDevices scanDevicesUseCase, DelayedCheck nordicCheck,
                            ClearDeviceCache clearDeviceCacheUseCase, ResetSession resetSessionUseCase, ScanForDevice scanForDeviceUseCase,
                            ObserveBluetoothState bluetoothStateObserver, ObserveLocationState observeLocationState,
                            ObserveVolume observeVolume, SyncDeviceFlagUseCase syncDeviceFlagUseCase,
                            ConnectionControlUseCase connectionControlUseCase, BluetoothEnabledUseCase bluetoothEnabledUseCase,
                            SpeakerControlUseCase speakerControlUseCase, GetDevice getDeviceUseCase,
                            ForgetDeviceUseCase forgetDeviceUseCase, Delay delay,
                            DeviceStatusMapper deviceStatusMapper, SettingsMapper settingsMapper, LedEffectMapper ledEffectMapper,
                            long connectionObserverInterval, long pairingScanTimeout,
                            EqualizerSettings equalizerPreferences, DeviceSession appState) {
        super(serviceBindingUseCase, scanDevicesUseCase, nordicCheck, clearDeviceCacheUseCase, resetSessionUseCase, scanForDeviceUseCase, bluetoothStateObserver,
                observeLocationState, observeVolume, syncDeviceFlagUseCase, connectionControlUseCase, bluetoothEnabledUseCase,
                speakerControlUseCase, getDeviceUseCase, forgetDeviceUseCase, delay, deviceStatusMapper, settingsMapper, ledEffectMapper,
                connectionObserverInterval, pairingScanTimeout, equalizerPreferences, appState);

    }


    /**
     * Only CONNECTING reacts, by asking the view to show its reconnecting state; any other dialog
     * type is only logged under the MainPresenter tag.
     */
    public void onFragmentLoadFinish(FRAGMENT_DIALOG_TYPE dialogType) {
        Logger.logDebug("MainPresenter", "onFragmentLoadFinish: " + dialogType.name());
        switch (dialogType) {
            case CONNECTING:
                getView().showReconnecting();
                break;
        }
    }

    /**
     * appState is marked ready (as onPause does) before any teardown step runs, so the DISCONNECTED
     * that follows hides the main screen instead of retrying, and appState.reset() is the last step.
     */
    protected void releaseUseCases() {

        appState.setReady(true);

        equalizerPreferences.reset();
        forgetDevice();
        cancelRetry();
        disconnectDevice();
        // The state is read after disconnectDevice() has been called, so the main screen stays
        // only if the device still reports CONNECTED at that point.
        if (getDeviceState() != DEVICE_STATE.CONNECTED) {
            getView().hideMainScreen();
        }

        appState.reset();
    }

    /**
     * Runs the forget use case with Params built from null and a BaseObserver; this method returns
     * without reading any result.
     */
    protected void forgetDevice() {
        resetUseCase.execute(new BaseObserver(), ForgetDeviceUseCase.Params.create(null));
    }

    protected void setPowerState(boolean isEnabled) {
        // The boolean is turned into the device's power-state value by deviceStatusMapper before
        // it is sent.
        settingsUseCase.setPowerState(deviceStatusMapper.toPowerState(isEnabled));
    }

    protected void setAutoPowerOff(boolean isEnabled) {
        settingsUseCase.setMuted(isEnabled);
    }

    /**
     * Only asks the view to show the equalizer.
     */
    protected void showEqualizer() {
        getView().showEqualizer();
    }

    protected void setInputSource(int value) {
        // The int from the view goes through deviceStatusMapper.toInputSource before it reaches
        // the settings use case.
        settingsUseCase.setInputSource(deviceStatusMapper.toInputSource(value));
    }

    protected void setMute(boolean isEnabled) {
        settingsUseCase.setEnabled(isEnabled);
    }

    protected void setBass(int index) {
        settingsUseCase.setBass(index);
    }

    protected void setVolume(int value) {
        settingsUseCase.setVolume(value);
    }

    protected void setEqualizerBands(int[] bands) {
        settingsUseCase.setEqualizerBands(bands);
    }

    /**
     * Builds the view's ChromaState from the stored LED status: the effect's numeric value, both
     * colors as hex through colorMapper, and the brightness. Any exception on the way is only
     * printed, and the view is then not asked to show chroma.
     */
    public void showChroma() {
        try {
            ChromaState chromaState = ChromaModeMapper.buildChromaMode(
                    appState.getLedStatus().ledEffect.getValue(),
                    colorMapper.toHexColor(appState.getLedStatus().color1),
                    colorMapper.toHexColor(appState.getLedStatus().color2),
                    appState.getLedStatus().brightness);
            getView().showChroma(chromaState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onChromaChanged(ChromaState state) {
        //-- EXTRACT CHROMA DATA
        int effect = 0;
        int color1 = 0;
        int color2 = 0;
        int brightness = 0;
        // The four slots are ordered effect, color1, color2, brightness. extractEffect fills them
        // in place, and a slot it leaves unset stays 0.
        int[] data = {effect, color1, color2, brightness};
        ChromaModeMapper.extractEffect(state, data);
        //-- UPDATE CHROMA
        updateChroma(data[0], data[1], data[2], data[3]);
    }

    /**
     * Both colors are converted to RGB arrays before the effect is checked. An effect that maps to
     * UNSUPPORTED is still stored in the ledEffect field and in appState's LED status. The method
     * then returns before the colors and brightness are kept or anything is sent, so the previous
     * ledColors1, ledColors2 and ledBrightness remain.
     */
    public void updateChroma(int effect, int color1, int color2, int brightness) {
        LED_EFFECT ledEffect = colorMapper.toLedEffect(effect);
        int[] ledColors1 = colorMapper.toRgb(color1);
        int[] ledColors2 = colorMapper.toRgb(color2);

        this.ledEffect = ledEffect;
        if (this.ledEffect == LED_EFFECT.UNSUPPORTED) {
            appState.getLedStatus().ledEffect = LED_EFFECT.UNSUPPORTED;
            Logger.logDebug("updateChroma: Unsupported LED Effect");
            return;
        }
        this.ledColors1 = ledColors1;
        this.ledColors2 = ledColors2;
        this.ledBrightness = brightness;

        // Only a supported effect reaches the device, together with the colors and brightness just
        // stored on the presenter.
        settingsUseCase.setLedEffect(ledEffect, ledColors1, ledColors2, brightness);
    }
}

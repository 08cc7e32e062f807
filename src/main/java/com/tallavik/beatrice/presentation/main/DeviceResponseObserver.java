/*
 * Dispatches each response from the speaker control use case by its runtime type. Identity
 * responses reload the device info, and the A2DP address response starts pairing. Full status
 * responses seed the session's equalizer, volume and LED snapshots. Single-setting responses then
 * patch fields of those snapshots in place, and a few also refresh the view. A response of any
 * type not listed here is ignored.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.A2dpMacAddressResponse;
import com.tallavik.beatrice.domain.BandsResponse;
import com.tallavik.beatrice.domain.BooleanStatusResponse;
import com.tallavik.beatrice.domain.BrightnessResponse;
import com.tallavik.beatrice.domain.CounterResponse;
import com.tallavik.beatrice.domain.DeviceStatusResponse;
import com.tallavik.beatrice.domain.DualFlagResponse;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.EditionIdResponse;
import com.tallavik.beatrice.domain.EqualizerModeResponse;
import com.tallavik.beatrice.domain.FirmwareVersionResponse;
import com.tallavik.beatrice.domain.FlagPairResponse;
import com.tallavik.beatrice.domain.InputSourceResponse;
import com.tallavik.beatrice.domain.LedColorsResponse;
import com.tallavik.beatrice.domain.LedEffectResponse;
import com.tallavik.beatrice.domain.LedResponse;
import com.tallavik.beatrice.domain.LedStatusResponse;
import com.tallavik.beatrice.domain.LevelResponse;
import com.tallavik.beatrice.domain.PowerStateResponse;
import com.tallavik.beatrice.domain.Response;
import com.tallavik.beatrice.domain.SerialNumberResponse;
import com.tallavik.beatrice.domain.ToggleResponse;
import com.tallavik.beatrice.domain.VolumeStatusResponse;
import com.tallavik.beatrice.util.Logger;

class DeviceResponseObserver extends MainPresenter.BaseObserver<Response> {
    final MainPresenter presenter;

    DeviceResponseObserver(MainPresenter presenter) {
        // Binds this inner BaseObserver to the presenter that receives every callback below.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Response response) {
        onDeviceResponse(response);
    }

    /**
     * Only the first matching instanceof branch runs. If one response class extends another, the
     * earlier check wins and the later branch is never reached for it.
     */
    public void onDeviceResponse(final Response response) {
        if (response instanceof FirmwareVersionResponse) {
            FirmwareVersionResponse firmwareVersionResponse = (FirmwareVersionResponse) response;
            Logger.logInfo("firmwareVersionResponse=" + firmwareVersionResponse);
            // Identity responses carry no value used here; each one refreshes the screen and
            // re-reads the stored device through DeviceInfoObserver.
            presenter.notifyDeviceInfoChanged();
        }
        else if (response instanceof SerialNumberResponse) {
            SerialNumberResponse serialNumberResponse = (SerialNumberResponse) response;
            Logger.logInfo("serialNumber=" + serialNumberResponse);
            presenter.notifyDeviceInfoChanged();
        }
        else if (response instanceof EditionIdResponse) {
            EditionIdResponse editionIdResponse = (EditionIdResponse) response;
            Logger.logInfo("editionIdResponse=" + editionIdResponse);
            presenter.notifyDeviceInfoChanged();
        }
        else if (response instanceof A2dpMacAddressResponse) {
            A2dpMacAddressResponse a2DPMacAddressResponse = (A2dpMacAddressResponse) response;
            Logger.logInfo("a2DPMacAddressResponse=" + a2DPMacAddressResponse);
            // Starts pairing with the reported address. A successful result in PairingObserver
            // then starts volume observation.
            presenter.pairDevice(a2DPMacAddressResponse.a2dpAddress);
        }
        else if (response instanceof BooleanStatusResponse) {
            BooleanStatusResponse a2DPDisconnectResponse = (BooleanStatusResponse) response;
            // This response is only logged; no state changes.
            Logger.logInfo("a2DPDisconnectResponse=" + a2DPDisconnectResponse);
        }
        else if (response instanceof DeviceStatusResponse) {
            DeviceStatusResponse deviceStatusResponse = (DeviceStatusResponse) response;
            Logger.logInfo("deviceStatusResponse=" + deviceStatusResponse);
            // The seeding below runs only while the enabled flag is unset, and sets the flag
            // first. It therefore runs once, on the first status after something clears the flag.
            if (!presenter.appState.isEnabled()) {
                presenter.appState.setEnabled(true);
                // Dolby is reported on but the mode is DEFAULT or CUSTOM. Dolby is turned off, and
                // CUSTOM is also switched to DEFAULT. The stored preferences are then reset: MOVIE
                // as the Dolby mode and GAME as the preset.
                if (deviceStatusResponse.dolbyOn && (deviceStatusResponse.equalizerMode == EQUALIZER_MODE.DEFAULT || deviceStatusResponse.equalizerMode == EQUALIZER_MODE.CUSTOM)) {
                    // setDolbyEnabled and setEqualizerMode compare against the previously stored
                    // status, because setDeviceStatus runs only later. With no earlier status they
                    // always send. Example: no stored status, and a response with dolbyOn true and
                    // CUSTOM sends both Dolby off and DEFAULT.
                    presenter.setDolbyEnabled(false);
                    if (deviceStatusResponse.equalizerMode == EQUALIZER_MODE.CUSTOM) {
                        presenter.setEqualizerMode(EQUALIZER_MODE.DEFAULT);
                    }
                    presenter.equalizerPreferences.setMode(EQUALIZER_MODE.MOVIE.getValue());
                    presenter.equalizerPreferences.setPreset(EQUALIZER_MODE.GAME.getValue());

                } else if (deviceStatusResponse.dolbyOn && (deviceStatusResponse.equalizerMode == EQUALIZER_MODE.GAME || deviceStatusResponse.equalizerMode == EQUALIZER_MODE.MUSIC || deviceStatusResponse.equalizerMode == EQUALIZER_MODE.MOVIE)) {

                    // Dolby is on with a Dolby mode (GAME, MUSIC or MOVIE). That mode is
                    // remembered as the Dolby choice, which applyAudioMode's DOLBY case restores.
                    presenter.equalizerPreferences.setMode(deviceStatusResponse.equalizerMode.getValue());
                } else if (!deviceStatusResponse.dolbyOn && (deviceStatusResponse.equalizerMode == EQUALIZER_MODE.GAME || deviceStatusResponse.equalizerMode == EQUALIZER_MODE.MUSIC || deviceStatusResponse.equalizerMode == EQUALIZER_MODE.MOVIE || deviceStatusResponse.equalizerMode == EQUALIZER_MODE.CUSTOM)) {
                    // Dolby is off with a non-default mode. The mode is remembered as the preset,
                    // which applyAudioMode's CUSTOM case restores. Dolby off with DEFAULT leaves
                    // both preferences unchanged.
                    presenter.equalizerPreferences.setPreset(deviceStatusResponse.equalizerMode.getValue());
                }


            }

            // Stored on every status response, not only the first, so later single-setting
            // responses patch this new snapshot.
            presenter.setDeviceStatus(deviceStatusResponse);
            // applyAudioMode sets the paired flag when it toggles Dolby. The next status response
            // consumes the flag by clearing it and skips notifyDeviceStatusChanged once. Later
            // responses notify as usual.
            if (presenter.appState.isPaired()) {
                presenter.appState.setPaired(false);

            } else
                presenter.notifyDeviceStatusChanged(deviceStatusResponse);

        } else if (response instanceof InputSourceResponse) {
            InputSourceResponse inputSourceResponse = (InputSourceResponse) response;
            Logger.logInfo("audioInputSourceResponse=" + inputSourceResponse);
            // Input source, mute, Dolby, auto power and power responses patch the stored status
            // snapshot in place. Of these equalizer-side updates, only the equalizer mode response
            // also notifies the view.
            presenter.appState.getEqualizerStatus().inputSource = inputSourceResponse.inputSource;
        } else if (response instanceof FlagPairResponse) {
            FlagPairResponse muteResponse = (FlagPairResponse) response;
            Logger.logInfo("muteSettingResponse=" + muteResponse);
            presenter.appState.getEqualizerStatus().muteOn = muteResponse.success;
        } else if (response instanceof ToggleResponse) {
            ToggleResponse dolbyResponse = (ToggleResponse) response;
            Logger.logInfo("dolbySettingResponse=" + dolbyResponse);
            presenter.appState.getEqualizerStatus().dolbyOn = dolbyResponse.enabled;
        } else if (response instanceof EqualizerModeResponse) {
            EqualizerModeResponse equalizerModeResponse = (EqualizerModeResponse) response;
            Logger.logInfo("equalizerModeResponse=" + equalizerModeResponse);
            presenter.appState.getEqualizerStatus().equalizerMode = equalizerModeResponse.equalizerMode;

            // Notifies with the patched snapshot, so notifyDeviceStatusChanged chooses whether to
            // refresh from the new mode combined with the current Dolby flag.
            presenter.notifyDeviceStatusChanged(presenter.appState.getEqualizerStatus());
        } else if (response instanceof DualFlagResponse) {
            DualFlagResponse autoPowerStateResponse = (DualFlagResponse) response;
            Logger.logInfo("autoPowerStateResponse=" + autoPowerStateResponse);
            presenter.appState.getEqualizerStatus().autoPowerOff = autoPowerStateResponse.muteOn;
        } else if (response instanceof PowerStateResponse) {
            PowerStateResponse powerStateResponse = (PowerStateResponse) response;
            Logger.logInfo("powerStateResponse=" + powerStateResponse);
            presenter.appState.getEqualizerStatus().powerState = powerStateResponse.powerState;
        }


        else if (response instanceof VolumeStatusResponse) {
            VolumeStatusResponse volumeStatusResponse = (VolumeStatusResponse) response;
            Logger.logInfo("volumeStatusResponse=" + volumeStatusResponse);
            // A full volume status replaces the snapshot that the level, bass, treble and band
            // responses later patch, and the audio settings are redrawn from it.
            presenter.setVolumeStatus(volumeStatusResponse);
            presenter.notifyVolumeChanged(volumeStatusResponse);
        }
        else if (response instanceof LevelResponse) {
            LevelResponse volumeResponse = (LevelResponse) response;
            Logger.logInfo("volumeResponse=" + volumeResponse);
            // Level and brightness values are dropped while no volume snapshot exists, for example
            // after a DISCONNECTED state cleared it.
            if (presenter.appState.getVolumeStatus() != null)
                presenter.appState.getVolumeStatus().volume = volumeResponse.level;
        }
        else if (response instanceof BrightnessResponse) {
            BrightnessResponse volumeResponse = (BrightnessResponse) response;
            Logger.logInfo("bassVolumeResponse=" + volumeResponse);
            if (presenter.appState.getVolumeStatus() != null)
                presenter.appState.getVolumeStatus().bassVolume = volumeResponse.brightness;
        }
        else if (response instanceof CounterResponse) {
            // Writes into the current volume snapshot without redrawing; the new value appears
            // with the next audio settings redraw.
            CounterResponse volumeResponse = (CounterResponse) response;
            Logger.logInfo("trebleVolumeResponse=" + volumeResponse);
            presenter.appState.getVolumeStatus().trebleVolume = volumeResponse.count;

        }
        else if (response instanceof BandsResponse) {

            // Replaces the snapshot's band values with the ones from the response, without
            // redrawing.
            BandsResponse customEQResponse = (BandsResponse) response;
            Logger.logInfo("customEQResponse=" + customEQResponse);
            presenter.appState.getVolumeStatus().band =  customEQResponse.bands;

        }
        else if (response instanceof BandsResponse) {

            BandsResponse customEQResponse = (BandsResponse) response;
            Logger.logInfo("customEQResponse=" + customEQResponse);
            presenter.appState.getVolumeStatus().band =  customEQResponse.bands;

        }
        else if (response instanceof LedStatusResponse) {
            LedStatusResponse ledStatusResponse = (LedStatusResponse) response;
            Logger.logInfo("ledStatusResponse=" + ledStatusResponse);
            // Order matters here. updateLedColor compares the response with the presenter's LED
            // fields, so those fields must still hold the previous values. They are overwritten
            // only after the comparison.
            presenter.setLedStatus(ledStatusResponse);

            presenter.updateLedColor(ledStatusResponse);
            presenter.ledEffect = ledStatusResponse.ledEffect;
            presenter.ledColors1 = ledStatusResponse.color1;
            presenter.ledColors2 = ledStatusResponse.color2;
            presenter.ledBrightness = ledStatusResponse.brightness;
        }
        else if (response instanceof LedResponse) {
            LedResponse ledEffectResponse = (LedResponse) response;
            Logger.logInfo("ledEffectResponse=" + ledEffectResponse);

            // A combined LED response patches the session's LED snapshot and the presenter's
            // copies together but does not redraw. A later full LED status with these same values
            // therefore also draws nothing.
            presenter.appState.getLedStatus().ledEffect = ledEffectResponse.ledEffect;
            presenter.appState.getLedStatus().color1 =  ledEffectResponse.color1;
            presenter.appState.getLedStatus().color2 = ledEffectResponse.color2;
            presenter.appState.getLedStatus().brightness = ledEffectResponse.brightness;
            presenter.ledEffect = ledEffectResponse.ledEffect;
            presenter.ledColors1 = ledEffectResponse.color1;
            presenter.ledColors2 = ledEffectResponse.color2;
            presenter.ledBrightness = ledEffectResponse.brightness;
        }
        else if (response instanceof LedEffectResponse) {
            LedEffectResponse ledEffectResponse = (LedEffectResponse) response;
            Logger.logInfo("ledEffectResponse=" + ledEffectResponse);

            // The effect-only and the colors-and-brightness responses patch only the session
            // snapshot. The presenter's copies used by updateLedColor stay unchanged, so a later
            // full LED status with these values still redraws.
            presenter.appState.getLedStatus().ledEffect = ledEffectResponse.ledEffect;
        }
        else if (response instanceof LedColorsResponse) {
            LedColorsResponse ledBrightnessResponse = (LedColorsResponse) response;
            Logger.logInfo("ledColorBrightnessResponse=" + ledBrightnessResponse);
            presenter.appState.getLedStatus().color1 = ledBrightnessResponse.color1;
            presenter.appState.getLedStatus().color2 = ledBrightnessResponse.color2;
            presenter.appState.getLedStatus().brightness = ledBrightnessResponse.brightness;

        }
    }
}

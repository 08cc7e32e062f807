/*
 * Translates device status between domain enums and the integer codes that the presentation
 * DeviceStatus uses. Equalizer modes map DEFAULT 4, GAME 3, MOVIE 2, MUSIC 1 and CUSTOM 0 in both
 * directions. Input sources map OPTICAL 0, BLUETOOTH 1, AUX 2 and USB 3. Unknown values fall back
 * to a default rather than failing.
 */
package com.tallavik.beatrice.presentation.mapper;

import com.tallavik.beatrice.domain.DeviceStatusResponse;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.INPUT_SOURCE;
import com.tallavik.beatrice.domain.POWER_STATE;
import com.tallavik.beatrice.presentation.DeviceStatus;

public class DeviceStatusMapper {

    public DeviceStatus toDeviceStatus(DeviceStatusResponse response) {
        DeviceStatus s = new DeviceStatus();
        s.deviceID = response.deviceId;
        s.autoPowerOff = response.autoPowerOff;
        s.dolbyOn = response.dolbyOn;
        s.inputSource = toInputSourceValue(response.inputSource);
        s.mode = toEqualizerValue(response.equalizerMode);
        s.muteOn = response.muteOn;
        // Any state other than STAND_BY, including null, counts as on.
        s.isOn = isPowerOn(response.powerState);
        s.deviceName = response.deviceName;
        return s;
    }

    public EQUALIZER_MODE toEqualizerMode(int mode) {
        if (mode == 4) return EQUALIZER_MODE.DEFAULT;
        if (mode == 3) return EQUALIZER_MODE.GAME;
        if (mode == 2) return EQUALIZER_MODE.MOVIE;
        if (mode == 1) return EQUALIZER_MODE.MUSIC;
        if (mode == 0) return EQUALIZER_MODE.CUSTOM;
        // Codes outside 0–4 give DEFAULT, so e.g. 7 reads the same as 4.
        return EQUALIZER_MODE.DEFAULT;
    }

    private boolean isPowerOn(POWER_STATE powerState) {
        return powerState != POWER_STATE.STAND_BY;
    }

    public POWER_STATE toPowerState(boolean isPowerOn) {
        return isPowerOn ? POWER_STATE.ON : POWER_STATE.STAND_BY;
    }

    private int toEqualizerValue(EQUALIZER_MODE mode) {
        if (mode == EQUALIZER_MODE.DEFAULT) return 4;
        if (mode == EQUALIZER_MODE.GAME) return 3;
        if (mode == EQUALIZER_MODE.MOVIE) return 2;
        if (mode == EQUALIZER_MODE.MUSIC) return 1;
        if (mode == EQUALIZER_MODE.CUSTOM) return 0;
        // Null or any constant not listed above gives -1, which toEqualizerMode turns into
        // DEFAULT.
        return -1;
    }

    public INPUT_SOURCE toInputSource(int inputSource) {
        if (inputSource == 2) return INPUT_SOURCE.AUX;
        if (inputSource == 1) return INPUT_SOURCE.BLUETOOTH;
        if (inputSource == 0) return INPUT_SOURCE.OPTICAL;
        if (inputSource == 3) return INPUT_SOURCE.USB;
        // Codes outside 0–3 become RESERVED; toInputSourceValue maps RESERVED, and null, back to
        // 2, the AUX code.
        return INPUT_SOURCE.RESERVED;
    }

    private int toInputSourceValue(INPUT_SOURCE inputSource) {
        if (inputSource == INPUT_SOURCE.AUX) return 2;
        if (inputSource == INPUT_SOURCE.BLUETOOTH) return 1;
        if (inputSource == INPUT_SOURCE.OPTICAL) return 0;
        if (inputSource == INPUT_SOURCE.USB) return 3;
        return 2;
    }
}

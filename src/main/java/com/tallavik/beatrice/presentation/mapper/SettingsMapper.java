/*
 * Copies bass volume, volume and band values field by field from a VolumeStatusResponse into a new
 * AudioStatus.
 */
package com.tallavik.beatrice.presentation.mapper;

import com.tallavik.beatrice.domain.VolumeStatusResponse;
import com.tallavik.beatrice.presentation.AudioStatus;

public class SettingsMapper {

    public AudioStatus map(VolumeStatusResponse audioSettingsResponse) {
        AudioStatus status = new AudioStatus();
        status.bassVolume = audioSettingsResponse.bassVolume;
        status.volume = audioSettingsResponse.volume;
        status.bands = audioSettingsResponse.band;
        return status;
    }
}

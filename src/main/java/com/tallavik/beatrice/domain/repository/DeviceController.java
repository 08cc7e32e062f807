/*
 * Declares the control surface for one connected device, split two ways. Observable streams report
 * connection state, device events, notification status and service binding. Void commands cover
 * pairing, binding, mute, volume, brightness, power, equalizer, LED effects, input source, band
 * values, retry, auto-connect and factory reset, and return nothing to confirm success.
 */
package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.ConnectionStateResponse;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.INPUT_SOURCE;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.POWER_STATE;
import com.tallavik.beatrice.domain.Response;

import io.reactivex.Observable;

public interface DeviceController {
    Observable<ConnectionStateResponse> observeConnectionState();
    Observable<Response> observeEvents();
    Observable<Boolean> observeNotificationsEnabled();
    Observable<Boolean> observeServiceConnection();

    void pair();

    void unpair();

    void unbindService();

    void mute();

    void unmute();

    void setMuted(boolean isMuted);

    void setVolume(int volume);

    void setBrightness(int brightness);

    void powerOn();

    void powerOff();

    void setPowered(boolean isPowered);

    void setEqualizerMode(EQUALIZER_MODE equalizerMode);

    /**
     * Colour and speed arrive as int arrays with a repeat count; this interface fixes no array
     * length, so each implementation decides how many entries an effect reads.
     */
    void setLedEffect(LED_EFFECT ledEffect, int[] color, int[] speed, int repeat);

    void setInputSource(INPUT_SOURCE inputSource);

    void setPowerState(POWER_STATE powerState);

    void factoryReset();

    void setDevice(BaseDeviceInfo device);

    void setRetryEnabled(boolean isRetryEnabled);

    void setAutoConnect(boolean isAutoConnectEnabled);

    void setBands(int[] bands);

    void enableNotifications();

    void disconnect();

    void bindService();
}

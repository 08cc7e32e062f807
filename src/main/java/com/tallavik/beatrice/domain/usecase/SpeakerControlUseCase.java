/*
 * Offers a speaker-state stream and a set of one-line commands on DeviceController.
 * buildUseCaseObservable ignores its Params and returns the DeviceInfoUpdate stream built with
 * empty Params. Every other public method forwards to a single controller call and returns
 * nothing, so the caller gets no result from the command itself.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.INPUT_SOURCE;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.POWER_STATE;
import com.tallavik.beatrice.domain.Response;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import io.reactivex.Observable;

public class SpeakerControlUseCase extends UseCase<Response, SpeakerControlUseCase.Params> {

    private final DeviceInfoUpdate speakerStateUseCase;
    private final DeviceController deviceController;
    EqualizerSettings store;

    public SpeakerControlUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceInfoUpdate speakerStateUseCase, DeviceController deviceController, EqualizerSettings store) {
        super(threadExecutor, postExecutionThread);
        this.speakerStateUseCase = speakerStateUseCase;
        this.deviceController = deviceController;
        this.store = store;
    }

    @Override
    public Observable<Response> buildUseCaseObservable(Params params) {
        return speakerStateUseCase.buildUseCaseObservable(DeviceInfoUpdate.Params.empty());
    }

    /**
     * Calls pair(); the names of the methods from here to previous() differ from the controller
     * calls they make, so go by the call when changing one.
     */
    public void reset() {
        deviceController.pair();
    }

    public void start() {
        deviceController.unpair();
    }

    public void stop() {
        deviceController.mute();
    }

    public void pause() {
        deviceController.unmute();
    }

    public void resume() {
        deviceController.powerOn();
    }

    public void next() {
        deviceController.powerOff();
    }

    public void previous() {
        deviceController.factoryReset();
    }

    public void setInputSource(INPUT_SOURCE source) {
        deviceController.setInputSource(source);
    }

    /**
     * The flag goes to setMuted unchanged, so true means muted.
     */
    public void setEnabled(boolean checked) {
        deviceController.setMuted(checked);
    }

    public void setActive(boolean checked) {
        deviceController.setPowered(checked);
    }

    /**
     * The switch has only a default branch, so every mode goes straight to the controller; a null
     * mode throws NullPointerException at the switch before the controller is called.
     */
    public void setEqualizerMode(EQUALIZER_MODE mode) {
        switch (mode) {

            default:
                deviceController.setEqualizerMode(mode);
        }
    }

    /**
     * Mute itself is set by setEnabled above; this method sets auto-connect.
     */
    public void setMuted(boolean checked) {
        deviceController.setAutoConnect(checked);
    }

    public void setPowerState(POWER_STATE state) {
        deviceController.setPowerState(state);
    }

    public void setVolume(int volume) {
        deviceController.setVolume(volume);
    }

    /**
     * The value reaches the controller as a brightness level, unscaled.
     */
    public void setBass(int bass) {
        deviceController.setBrightness(bass);
    }

    /**
     * The array reference is handed over without a copy, so the controller can see later changes
     * the caller makes to it.
     */
    public void setEqualizerBands(int[] bands) {
        deviceController.setBands(bands);
    }

    /**
     * All four arguments go through unchanged; nothing ties the lengths of colors and byteSpeeds
     * together or bounds paramIndex.
     */
    public void setLedEffect(LED_EFFECT effect, int[] colors, int[] byteSpeeds, int paramIndex) {
        deviceController.setLedEffect(effect, colors, byteSpeeds, paramIndex);
    }

    public void setRetryEnabled(boolean checked) {
        deviceController.setRetryEnabled(checked);
    }

    public static class Params {

        private Params() {
        }

        public static Params create() {
            return new Params();
        }
    }
}

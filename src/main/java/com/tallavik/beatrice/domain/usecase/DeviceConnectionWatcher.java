/*
 * Watches connection-state changes and keeps the stored device record in step with the device that
 * connected. Every state passes downstream unchanged. On CONNECTED, the side effect looks up the
 * stored device through GetDevice. If none is found it saves the new one through AddDevice; if a
 * different id is stored it clears the records through ForgetDeviceUseCase and then saves. Each
 * step waits on blockingFirst, so the steps finish in that order before subscribers see the state.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.ConnectionStateResponse;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.util.Logger;

import io.reactivex.Observable;

public class DeviceConnectionWatcher extends UseCase<ConnectionStateResponse, DeviceConnectionWatcher.Params> {

    private final DeviceController deviceController;
    private final AddDevice saveDeviceInfo;
    private final GetDevice getDeviceInfo;
    private final ForgetDeviceUseCase forgetDevice;

    public DeviceConnectionWatcher(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceController deviceController, AddDevice saveDeviceInfo,
                                   GetDevice getDeviceInfo, ForgetDeviceUseCase forgetDevice) {
        super(threadExecutor, postExecutionThread);
        this.deviceController = deviceController;
        this.saveDeviceInfo = saveDeviceInfo;
        this.getDeviceInfo = getDeviceInfo;
        this.forgetDevice = forgetDevice;
    }

    @Override
    public Observable<ConnectionStateResponse> buildUseCaseObservable(Params params) {
        // Runs on the thread that emits the state, and blockingFirst holds that thread while the
        // io-scheduled work runs; an exception from the forget or save call is not caught here, so
        // RxJava delivers it as onError.
        return deviceController.observeConnectionState().doOnNext((io.reactivex.functions.Consumer<ConnectionStateResponse>) response -> {
            switch (response.state) {
                case CONNECTED:
                    DeviceInfo device = null;
                    try {
                        // Any failure of the lookup, including an empty stream, is logged and
                        // treated as no stored device, which leads to a save.
                        device = (DeviceInfo) getDeviceInfo.buildUseCaseObservable(GetDevice.Params.empty())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                    } catch (Exception ignored) {
                        Logger.logDebug("Ignore DeviceInfoNotFound");
                    }
                    // Ids are compared ignoring case, so "ab:cd" stored and "AB:CD" connected
                    // count as the same device and nothing is written.
                    if (device == null) {
                        saveConnectedDevice(response);
                    } else if (!device.deviceId.equalsIgnoreCase(response.deviceId)) {
                        // another device connected: forget the stored one and save the new one
                        forgetDevice.buildUseCaseObservable(ForgetDeviceUseCase.Params.createEmpty())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                        saveConnectedDevice(response);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Copies five fields from the response into a new DeviceInfo and blocks until AddDevice emits
     * its first item.
     */
    private void saveConnectedDevice(ConnectionStateResponse response) {
        saveDeviceInfo.buildUseCaseObservable(AddDevice.Params.forDevice(new DeviceInfo(response.deviceId, response.bleDeviceName,
                response.a2dpAddress, response.editionId, response.firmwareVersion)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingFirst();
    }

    public static class Params {
        private Params() {
        }

        public static Params create() {
            return new Params();
        }
    }
}

package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.ConnectionStateResponse;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.util.Logger;

import io.reactivex.e_2;

/**
 * Watches connection responses and keeps exactly one stored device matching whatever device is
 * currently connected.
 */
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
    public e_2<ConnectionStateResponse> execute(Params params) {
        // Only CONNECTED responses trigger storage work; every other state passes through
        // unchanged.
        return deviceController.observeSettings().a((io.reactivex.b.f<ConnectionStateResponse>) response -> {
            switch (response.state) {
                case CONNECTED:
                    DeviceInfo device = null;
                    try {
                        // GetDevice is called with empty Params, meaning whatever single device is
                        // currently stored.
                        device = (DeviceInfo) getDeviceInfo.execute(GetDevice.Params.empty())
                                .b(io.reactivex.e.a_2.b())
                                .c();
                    } catch (Exception ignored) {
                        Logger.logDebug("Ignore DeviceInfoNotFound");
                    }
                    if (device == null) {
                        // Nothing stored yet, so the connected device becomes the stored one.
                        saveConnectedDevice(response);
                    } else if (!device.deviceId.equalsIgnoreCase(response.deviceId)) {
                        // another device connected: forget the stored one and save the new one
                        forgetDevice.execute(ForgetDeviceUseCase.Params.createEmpty())
                                .b(io.reactivex.e.a_2.b())
                                .c();
                        saveConnectedDevice(response);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Builds the stored record only from fields of the connection response. No earlier stored data
     * is merged in.
     */
    private void saveConnectedDevice(ConnectionStateResponse response) {
        saveDeviceInfo.execute(AddDevice.Params.forDevice(new DeviceInfo(response.deviceId, response.bleDeviceName,
                response.a2dpAddress, response.editionId, response.firmwareVersion)))
                .b(io.reactivex.e.a_2.b())
                .c();
    }

    public static class Params {
        private Params() {
        }

        public static Params create() {
            return new Params();
        }
    }
}

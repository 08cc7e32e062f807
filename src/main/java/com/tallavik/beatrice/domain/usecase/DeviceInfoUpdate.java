/*
 * Turns the device's event stream into a pipeline that stores identity details the device reports.
 * A serial number, edition id, firmware version or A2DP address response triggers a read of the
 * current DeviceInfo through GetDevice. One field is then changed and the result is written back
 * through UpdateDeviceInfo, and both calls block until they finish. Every event, whether handled
 * or not, is then passed on unchanged to subscribers.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.A2dpMacAddressResponse;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.EditionIdResponse;
import com.tallavik.beatrice.domain.FirmwareVersionResponse;
import com.tallavik.beatrice.domain.Response;
import com.tallavik.beatrice.domain.SerialNumberResponse;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import io.reactivex.Observable;

public class DeviceInfoUpdate extends UseCase<Response, DeviceInfoUpdate.Params> {

    private final DeviceController controller;
    /**
     * Read side of the read-modify-write; it is queried with empty params, so GetDevice alone
     * decides which stored device comes back.
     */
    private final GetDevice infoStore;
    private final UpdateDeviceInfo infoWriter;

    public DeviceInfoUpdate(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceController controller, GetDevice infoStore, UpdateDeviceInfo infoWriter) {
        super(threadExecutor, postExecutionThread);
        this.controller = controller;
        this.infoStore = infoStore;
        this.infoWriter = infoWriter;
    }

    @Override
    public Observable<Response> buildUseCaseObservable(Params params) {
        // Each device event updates one field of the stored device info and writes it back
        return controller.observeEvents()
                .doOnNext((io.reactivex.functions.Consumer<Response>) response -> {
                    if (response instanceof SerialNumberResponse) {
                        SerialNumberResponse serialNumberResponse = (SerialNumberResponse) response;
                        // The record is loaded fresh for every event instead of being cached, so
                        // values written by earlier events are kept. blockingFirst parks the event
                        // thread until the io-scheduled lookup emits, and it throws
                        // NoSuchElementException if the lookup completes with no item.
                        DeviceInfo deviceInfo = infoStore.buildUseCaseObservable(GetDevice.Params.empty())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                        // Only this field changes and all others keep the values just loaded. For
                        // example, a firmware version stored by an earlier event survives when the
                        // serial number is written here.
                        deviceInfo.serialNumber = serialNumberResponse.serialNumber;

                        // The write also blocks, so events are stored strictly one after another
                        // and the next event's read sees this write.
                        infoWriter.buildUseCaseObservable(UpdateDeviceInfo.Params.forDevice(deviceInfo))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                    } else if (response instanceof EditionIdResponse) {
                        EditionIdResponse editionIdResponse = (EditionIdResponse) response;
                        DeviceInfo deviceInfo = infoStore.buildUseCaseObservable(GetDevice.Params.empty())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                        deviceInfo.editionId = editionIdResponse.editionId;

                        infoWriter.buildUseCaseObservable(UpdateDeviceInfo.Params.forDevice(deviceInfo))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                    } else if (response instanceof FirmwareVersionResponse) {
                        FirmwareVersionResponse firmwareResponse = (FirmwareVersionResponse) response;
                        DeviceInfo deviceInfo = infoStore.buildUseCaseObservable(GetDevice.Params.empty())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                        deviceInfo.firmwareVersion = firmwareResponse.firmwareVersion;

                        infoWriter.buildUseCaseObservable(UpdateDeviceInfo.Params.forDevice(deviceInfo))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                    } else if (response instanceof A2dpMacAddressResponse) {
                        A2dpMacAddressResponse a2dpMacAddressResponse = (A2dpMacAddressResponse) response;
                        DeviceInfo deviceInfo = infoStore.buildUseCaseObservable(GetDevice.Params.empty())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                        deviceInfo.a2dpAddress = a2dpMacAddressResponse.a2dpAddress;

                        infoWriter.buildUseCaseObservable(UpdateDeviceInfo.Params.forDevice(deviceInfo))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .blockingFirst();
                    }
                });
    }

    /**
     * Carries no data; the private constructor leaves empty() as the only way for callers to
     * obtain one.
     */
    public static class Params {

        private Params() {}

        public static Params empty() {
            return new Params();
        }
    }
}

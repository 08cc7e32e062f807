/*
 * Passes one DeviceInfo, wrapped by Params.forDevice, to the repository's update call. The
 * returned Boolean stream then runs through the base class's executor and post-execution
 * scheduler.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import io.reactivex.Observable;

/**
 * Updates one device record and emits what the repository's update stream emits.
 */
public class UpdateDeviceInfo extends UseCase<Boolean, UpdateDeviceInfo.Params> {
    DeviceInfoRepository deviceRepository;

    public UpdateDeviceInfo(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceInfoRepository deviceRepository) {
        super(threadExecutor, postExecutionThread);
        this.deviceRepository = deviceRepository;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // params must be non-null; the deviceInfo inside it is handed over unchecked, even when
        // null.
        return deviceRepository.updateDeviceInfo(params.deviceInfo);
    }

    public static class Params {
        DeviceInfo deviceInfo;

        private Params(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        /**
         * Stores the given reference without copying it, so the repository receives that same
         * object.
         */
        public static Params forDevice(DeviceInfo deviceInfo) {
            return new Params(deviceInfo);
        }
    }
}

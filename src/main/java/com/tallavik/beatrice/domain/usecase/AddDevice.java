/*
 * Saves a device record. The Params wrapper carries a DeviceInfo into buildUseCaseObservable,
 * which hands it to the repository's save call and emits whatever Boolean stream that call
 * returns, scheduled by the base class.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import io.reactivex.Observable;

public class AddDevice extends UseCase<Boolean, AddDevice.Params> {
    DeviceInfoRepository repository;

    public AddDevice(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceInfoRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // No check is made here, so a null deviceInfo goes straight to the repository.
        return repository.saveDeviceInfo(params.deviceInfo);
    }

    public static class Params {
        DeviceInfo deviceInfo;

        private Params(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public static Params forDevice(DeviceInfo deviceInfo) {
            return new Params(deviceInfo);
        }
    }
}

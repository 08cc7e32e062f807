/*
 * Fetches device information in one of two ways, chosen by Params. A reference picks a single
 * device by its id, while an empty Params asks for the repository's device information stream.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import io.reactivex.Observable;

public class GetDevice extends UseCase<DeviceInfo, GetDevice.Params> {
    DeviceInfoRepository repository;

    public GetDevice(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceInfoRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable<DeviceInfo> buildUseCaseObservable(Params params) {
        // A null reference selects observeDeviceInfo. params itself must be non-null, or this line
        // throws NullPointerException.
        if (params.deviceRef != null) {
            return repository.loadDeviceInfo(params.deviceRef.deviceId);
        }
        return repository.observeDeviceInfo();
    }

    public static class Params {
        BaseDeviceInfo deviceRef;

        private Params(BaseDeviceInfo deviceRef) {
            this.deviceRef = deviceRef;
        }

        /**
         * Only deviceRef.deviceId is read later, when the observable is built rather than here.
         */
        public static Params forDeviceRef(BaseDeviceInfo deviceRef) {
            return new Params(deviceRef);
        }

        public static Params empty() {
            return new Params(null);
        }
    }
}

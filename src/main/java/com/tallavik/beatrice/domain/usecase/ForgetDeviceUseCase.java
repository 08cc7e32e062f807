/*
 * Deletes stored device records: one device by its deviceId when the Params carry a device, or
 * every record when they don't. The Observable comes straight from the repository, and this class
 * does nothing beyond choosing which call to make.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.data.mapper.DeviceIdentityMapper;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import io.reactivex.Observable;

public class ForgetDeviceUseCase extends UseCase<Boolean, ForgetDeviceUseCase.Params> {

    private final DeviceInfoRepository deviceDisconnector;
    private final DeviceIdentityMapper deviceLocalSource;

    public ForgetDeviceUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceInfoRepository deviceDisconnector, DeviceIdentityMapper deviceLocalSource) {
        super(threadExecutor, postExecutionThread);
        this.deviceDisconnector = deviceDisconnector;
        this.deviceLocalSource = deviceLocalSource;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // createEmpty() leaves device null, which is the path DeviceConnectionWatcher takes before
        // saving a newly connected device.
        if (params.device != null) {
            return deviceDisconnector.deleteByAddress(params.device.deviceId);
        } else
            return deviceDisconnector.clearAll();
    }

    public static class Params {

        /**
         * Null selects clearAll; the field is package-private, so code in this package can read or
         * set it after creation.
         */
        BaseDeviceInfo device;

        private Params(BaseDeviceInfo device) {
            this.device = device;
        }

        public static Params createEmpty() {
            return new Params(null);
        }

        public static Params create(BaseDeviceInfo device) {
            return new Params(device);
        }
    }
}

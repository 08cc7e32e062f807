/*
 * Wraps the controller's notifications-enabled stream as a UseCase so it can be built like the
 * other use cases in this package, with a Params object that carries nothing.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import io.reactivex.Observable;

public class BluetoothEnabledUseCase extends UseCase<Boolean, BluetoothEnabledUseCase.Params> {

    /**
     * The only source of emitted values; the use case keeps no state of its own.
     */
    private final DeviceController controller;

    public BluetoothEnabledUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceController controller) {
        super(threadExecutor, postExecutionThread);
        this.controller = controller;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // Params are ignored. Every call returns whatever observeNotificationsEnabled() gives, with
        // no added mapping or filtering.
        return controller.observeNotificationsEnabled();
    }

    /**
     * Has no fields and a private constructor, so create() is the only way to get one and every
     * instance is interchangeable.
     */
    public static class Params {
        private Params() {
        }

        public static Params create() {
            return new Params();
        }
    }
}

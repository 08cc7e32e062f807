/*
 * Pairs a connection-state stream with commands to the device controller. buildUseCaseObservable
 * hands back the watcher's observable, so subscribing also runs the watcher's stored-device
 * bookkeeping. connect, disconnect and enableNotifications forward straight to the controller and
 * return nothing.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.ConnectionStateResponse;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;

import io.reactivex.Observable;

public class ConnectionControlUseCase extends UseCase<ConnectionStateResponse, ConnectionControlUseCase.Params> {

    private final DeviceConnectionWatcher connectionWatcher;
    private final DeviceController controller;

    public ConnectionControlUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceConnectionWatcher connectionWatcher, DeviceController controller) {
        super(threadExecutor, postExecutionThread);
        this.connectionWatcher = connectionWatcher;
        this.controller = controller;
    }

    @Override
    public Observable<ConnectionStateResponse> buildUseCaseObservable(Params params) {
        // The given Params are ignored, and fresh watcher Params are made on each build.
        return connectionWatcher.buildUseCaseObservable(DeviceConnectionWatcher.Params.create());
    }

    /**
     * Hands the device to the controller's setDevice; this method gives no result back, so callers
     * must watch the stream from buildUseCaseObservable to see state changes.
     */
    public void connect(BaseDeviceInfo device) {
        controller.setDevice(device);
    }

    public void disconnect() {
        controller.disconnect();
    }

    public void enableNotifications() {
        controller.enableNotifications();
    }

    public static class Params {
        private Params() {
        }

        public static Params create() {
            return new Params();
        }
    }
}

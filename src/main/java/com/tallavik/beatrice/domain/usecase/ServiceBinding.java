/*
 * Tracks a service connection. buildUseCaseObservable relays the controller's connection stream,
 * turning retry on while it reports bound and off once it reports unbound. bind and unbind ask the
 * controller to connect or disconnect outside the stream.
 */
package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.util.Logger;

import io.reactivex.Observable;

public class ServiceBinding extends UseCase<Boolean, ServiceBinding.Params> {
    DeviceController serviceConnection;

    public ServiceBinding(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DeviceController serviceConnection) {
        super(threadExecutor, postExecutionThread);
        this.serviceConnection = serviceConnection;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable(Params params) {
        // Values pass through unchanged. On true, retry is enabled before the log line; on false,
        // the log line comes first and retry is disabled after.
        return serviceConnection.observeServiceConnection().doOnNext(aBoolean -> {
            if (aBoolean) {
                serviceConnection.setRetryEnabled(true);
                Logger.logDebug("Service bind success");
            } else {
                Logger.logDebug("Service unbind success");
                serviceConnection.setRetryEnabled(false);
            }
        });
    }

    /**
     * bind maps to bindService() and unbind to unbindService(). Both return at once and report
     * nothing back.
     */
    public void bind() {
        serviceConnection.bindService();
    }

    public void unbind() {
        serviceConnection.unbindService();
    }

    public static class Params {
        private Params() {
        }

        /**
         * Params carries no data and is ignored when the stream is built.
         */
        public static Params empty() {
            return new Params();
        }
    }
}

/*
 * Handles the availability check that DeviceFoundObserver starts for a looked-up device. Any
 * pending retry is cancelled first. An available device is connected unless the session is locked.
 * An unavailable one schedules RetryConnectionTask 5000 ms later, which posts retryConnection back
 * to the presenter's handler.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.util.Logger;

import java.util.Timer;

class DeviceAvailabilityObserver extends MainPresenter.BaseObserver<Boolean> {
    final DeviceFoundObserver foundObserver;
    final DeviceInfo info;

    DeviceAvailabilityObserver(DeviceFoundObserver foundObserver, DeviceInfo info) {
        // The enclosing presenter comes from the found observer, so both observers work on the
        // same presenter.
        foundObserver.presenter.super();
        this.foundObserver = foundObserver;
        this.info = info;
    }

    @Override
    public void onNext(final Boolean isDeviceAvailable) {
        onDeviceAvailableResult(isDeviceAvailable);
    }

    public void onDeviceAvailableResult(final Boolean isDeviceAvailable) {
        Logger.logInfo("isDeviceAvailable=" + isDeviceAvailable);
        foundObserver.presenter.cancelRetry();
        if (isDeviceAvailable) {
            Logger.logInfo("connecting: " + info);
            if (!foundObserver.presenter.appState.isLocked()) {
                foundObserver.presenter.connectToDevice(info);
            }
        } else {
            // Replaces the presenter's shared retry timer, so a later cancelRetry also stops this
            // task.
            foundObserver.presenter.retryTimer = new Timer();
            foundObserver.presenter.retryTimer.schedule(new RetryConnectionTask(this), 5000);
        }
    }
}

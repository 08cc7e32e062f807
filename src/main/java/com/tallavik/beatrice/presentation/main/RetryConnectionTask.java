package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.util.Logger;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and re-enters retryConnection through the observer chain.
 */
class RetryConnectionTask extends TimerTask {
    final DeviceAvailabilityObserver availabilityObserver;

    RetryConnectionTask(DeviceAvailabilityObserver availabilityObserver) {
        this.availabilityObserver = availabilityObserver;
    }

    @Override
    public void run() {
        Logger.logInfo("retryConnection3");
        availabilityObserver.foundObserver.presenter.retryConnection();
    }
}

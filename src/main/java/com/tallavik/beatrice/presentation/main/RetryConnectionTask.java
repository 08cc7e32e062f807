package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.util.Logger;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and hands retryConnection to the presenter's handler, so the retry
 * runs on the main thread.
 */
class RetryConnectionTask extends TimerTask {
    final DeviceAvailabilityObserver availabilityObserver;

    RetryConnectionTask(DeviceAvailabilityObserver availabilityObserver) {
        this.availabilityObserver = availabilityObserver;
    }

    @Override
    public void run() {
        Logger.logInfo("retryConnection3");
        MainPresenter presenter = availabilityObserver.foundObserver.presenter;
        presenter.handler.post(presenter::retryConnection);
    }
}

/*
 * Drives the presenter from connection state changes. Each state is logged and stored first, so
 * getDeviceState already reflects it when the reactions below run. CONNECTED stops retries and
 * enables notifications. DISCONNECTED clears the status snapshots and flags, then either closes
 * the main screens while paused or, with auto-connect on, shows connection lost and retries. Other
 * states are only stored.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.ConnectionStateResponse;
import com.tallavik.beatrice.util.Logger;

class ConnectionStateObserver extends MainPresenter.BaseObserver<ConnectionStateResponse> {
    final MainPresenter presenter;

    ConnectionStateObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final ConnectionStateResponse response) {
        onConnectionState(response);
    }

    public void onConnectionState(final ConnectionStateResponse response) {
        Logger.logInfo(response.state.name());
        presenter.setDeviceState(response.state);
        switch (response.state) {
            case CONNECTED:
                presenter.cancelRetry();
                presenter.setReconnecting(false);
                // The scan-enabled flag set here stops retryConnection and checkLocation from
                // reconnecting, and keeps onStop from disconnecting.
                presenter.setScanEnabled(true);
                presenter.enableNotifications();

                break;
            case DISCONNECTED:
                // Clearing both snapshots makes later level and brightness responses and volume
                // updates drop their values until a new full status arrives.
                presenter.setDeviceStatus(null);
                presenter.setVolumeStatus(null);
                presenter.setReconnecting(false);
                presenter.setScanEnabled(false);
                // The ready flag is set by onPause and cleared by onResume, so this branch handles
                // a disconnect while the screen is paused, and no retry is started.
                if (presenter.appState.isReady()) {
                    presenter.appState.setScanning(false);
                    presenter.setScanning(false);
                    presenter.getView().removeMainAndSettings();
                    presenter.getView().hideMainScreen();
                } else if (presenter.appState.isAutoConnect()) {
                    presenter.getView().showConnectionLost();
                    Logger.logDebug("observeDeviceConnectionChanges: retryConnection");
                    // Cancelling first keeps only the newest retry timer alive, because
                    // retryConnection may create another one.
                    presenter.cancelRetry();
                    if (!presenter.appState.isLocked()) {
                        presenter.retryConnection();
                    }
                    presenter.updateConnectionFailure(response.state);
                }
                break;
        }
    }
}

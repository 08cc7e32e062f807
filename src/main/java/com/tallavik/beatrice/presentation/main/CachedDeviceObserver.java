/*
 * Handles the cached device loaded at the end of the permission check chain. A cached device turns
 * auto-connect on and starts a delayed connection while the reconnecting view is shown. Any
 * failure turns auto-connect off. When no device is stored, it also falls back to a fresh scan.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.util.Logger;

class CachedDeviceObserver extends MainPresenter.BaseObserver<DeviceInfo> {
    final MainPresenter presenter;

    CachedDeviceObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final DeviceInfo deviceRef) {
        onCachedDevice(deviceRef);
    }

    public void onCachedDevice(final DeviceInfo deviceRef) {
        presenter.setDeviceInfo(deviceRef);
        presenter.setAutoConnect(true);
        Logger.logWarning(deviceRef.toString());
        // initConnection shows the main screen and schedules the connect 1000 ms later through
        // ConnectDelayObserver.
        presenter.initConnection(deviceRef);
        presenter.getView().showReconnecting();
    }

    @Override
    public void onError(final Throwable e) {
        presenter.setAutoConnect(false);
        if (e instanceof DeviceInfoNotFoundException) {
            // Scans only when the session is neither locked nor flagged connected by setScanning;
            // the true argument shows the scanning view before the 10 s timeout starts.
            if (!presenter.appState.isLocked() && !presenter.appState.isConnected()) {
                presenter.scanDevices(true);
            }
        }
    }
}

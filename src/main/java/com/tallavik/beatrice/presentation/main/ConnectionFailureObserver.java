/*
 * Handles the device lookup that updateConnectionFailure starts after a disconnect or Bluetooth
 * loss. It stores the device in the session and shows the connection-lost view. Because this
 * onError does not call the base method, lookup errors are not logged.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.domain.DeviceInfo;

class ConnectionFailureObserver extends MainPresenter.BaseObserver<DeviceInfo> {
    final MainPresenter presenter;

    ConnectionFailureObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final DeviceInfo deviceRef) {
        onConnectionFailure(deviceRef);
    }

    /**
     * Runs after the session already holds the DISCONNECTED state, so this only refreshes the
     * stored device and the view.
     */
    public void onConnectionFailure(final DeviceInfo deviceRef) {
        presenter.setDeviceInfo(deviceRef);
        presenter.getView().showConnectionLost();
    }

    @Override
    public void onError(final Throwable e) {
        // A missing device is not handled any further
        if (e instanceof DeviceInfoNotFoundException) {
        }
    }
}

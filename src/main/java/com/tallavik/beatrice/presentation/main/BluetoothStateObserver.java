/*
 * Reacts to Bluetooth adapter state changes. When the adapter turns on, it clears dialogs and
 * restarts the permission check chain. When it turns off, it resets the session, stops retries,
 * looks up the failed device and asks the user to enable Bluetooth. Any other state is ignored.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.BLUETOOTH_STATE;

class BluetoothStateObserver extends MainPresenter.BaseObserver<BLUETOOTH_STATE> {
    final MainPresenter presenter;

    BluetoothStateObserver(MainPresenter presenter) {
        // BaseObserver is an inner class of MainPresenter, so this qualified super call binds the
        // observer to the given presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }
    @Override
    public void onNext(final BLUETOOTH_STATE bluetoothState) {
        onBluetoothState(bluetoothState);
    }

    public void onBluetoothState(final BLUETOOTH_STATE bluetoothState) {
        if (bluetoothState == BLUETOOTH_STATE.STATE_ON) {
            presenter.getView().dismissDialogs();
            // While the session is locked, the check chain is not started, but the dialogs above
            // are still dismissed.
            if (!presenter.appState.isLocked()) {
                presenter.checkPermissions();
            }
        } else if (bluetoothState == BLUETOOTH_STATE.STATE_OFF) {
            presenter.getView().showConnectionLost();
            presenter.resetDeviceConnection();
            presenter.cancelRetry();
            // Passes the stored device state. Only DISCONNECTED starts a device lookup for
            // ConnectionFailureObserver; null and CONNECTED do nothing.
            presenter.updateConnectionFailure(presenter.appState.getDeviceState());
            presenter.getView().dismissDialogs();
            if (!presenter.appState.isLocked()) {
                presenter.getView().showBluetoothDialog();
            }
        }
    }
}

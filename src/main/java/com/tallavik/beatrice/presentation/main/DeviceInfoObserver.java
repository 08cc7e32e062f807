/*
 * Handles the lookup that fetchDeviceInfo starts after firmware, serial number or edition
 * responses. A found device is stored, auto-connect is turned on and the device info is shown. Any
 * error turns auto-connect off without logging.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.util.Logger;

class DeviceInfoObserver extends MainPresenter.BaseObserver<DeviceInfo> {
    final MainPresenter presenter;

    DeviceInfoObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final DeviceInfo deviceInfo) {
        onDeviceInfo(deviceInfo);
    }

    public void onDeviceInfo(final DeviceInfo deviceInfo) {
        presenter.setDeviceInfo(deviceInfo);
        presenter.setAutoConnect(true);
        Logger.logInfo("Current Device =" + deviceInfo);
        presenter.getView().showDeviceInfo(deviceInfo);
    }

    @Override
    public void onError(final Throwable e) {
        // With auto-connect off, the next onResume runs the permission check chain instead of
        // retrying or redrawing cached status.
        presenter.setAutoConnect(false);
        // A missing device is not handled any further
        if (e instanceof DeviceInfoNotFoundException) {
        }
    }
}

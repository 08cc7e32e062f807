/*
 * Receives the device looked up by retryConnection. It stores the device in the session and,
 * unless the session is locked, checks whether the device is reachable. A
 * DeviceAvailabilityObserver that holds this observer and the device handles the result. If no
 * device is stored, it falls back to a scan that shows the scanning view.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.usecase.ScanForDevice;
import com.tallavik.beatrice.util.Logger;

class DeviceFoundObserver extends MainPresenter.BaseObserver<DeviceInfo> {
    final MainPresenter presenter;

    DeviceFoundObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final DeviceInfo deviceInfo) {
        onDeviceFound(deviceInfo);
    }

    public void onDeviceFound(final DeviceInfo deviceInfo) {
        presenter.setDeviceInfo(deviceInfo);
        Logger.logWarning(deviceInfo.toString());
        if (!presenter.appState.isLocked()) {
            presenter.deviceAvailabilityUseCase.execute(new DeviceAvailabilityObserver(this, deviceInfo),
                    ScanForDevice.Params.create(deviceInfo, true));
        }
    }

    @Override
    public void onError(final Throwable e) {
        // Other errors are not logged, since this override does not call the base onError.
        if (e instanceof DeviceInfoNotFoundException) {
            presenter.scanDevices(true);
        }
    }
}

/*
 * Receives the single tick of the 1000 ms delay scheduled by connectToDevice, and only then asks
 * connectionUseCase to connect the device captured at construction.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.BaseDeviceInfo;

class ConnectDelayObserver extends MainPresenter.BaseObserver<Long> {
    final MainPresenter presenter;
    final BaseDeviceInfo device;

    ConnectDelayObserver(MainPresenter presenter, final BaseDeviceInfo baseDeviceInfo) {
        presenter.super();
        this.presenter = presenter;
        this.device = baseDeviceInfo;
    }

    @Override
    public void onNext(final Long timeSlept) {
        onConnectDelay(timeSlept);
    }

    /**
     * The elapsed value is not used; the emission itself is the signal to connect.
     */
    public void onConnectDelay(final Long timeSlept) {
        presenter.connectionUseCase.connect(device);
    }

}

package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.util.Logger;

class ScanResultObserver extends MainPresenter.BaseObserver<BaseDeviceInfo> {

    final MainPresenter presenter;

    ScanResultObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final BaseDeviceInfo baseDeviceInfo) {
        onScanResult(baseDeviceInfo);
    }

    /**
     * The first result cancels the 10 s timeout, so the no-device dialog is not forced. The result is
     * shown only when the session is neither locked nor connected.
     */
    public void onScanResult(final BaseDeviceInfo baseDeviceInfo) {
        presenter.scanTimeoutTimer.cancel();
        Logger.logDebug("Device=" + baseDeviceInfo.toString());
        if (!presenter.appState.isLocked() && !presenter.appState.isConnected())
            presenter.getView().showDeviceFound(baseDeviceInfo);
    }
}

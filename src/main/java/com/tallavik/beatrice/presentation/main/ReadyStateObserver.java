/*
 * Reacts to the ready signal from readyUseCase. On true, it sets the scan-enabled flag, stops
 * retries, shows the main screen and requests all settings followed by three fetches. False is
 * ignored.
 */
package com.tallavik.beatrice.presentation.main;

class ReadyStateObserver extends MainPresenter.BaseObserver<Boolean> {
    final MainPresenter presenter;

    ReadyStateObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Boolean isReady) {
        onReady(isReady);
    }

    public void onReady(final Boolean isReady) {
        if (isReady) {
            // Set first, so retryConnection and checkLocation stop reconnecting and onStop keeps
            // the device connected.
            presenter.setScanEnabled(true);
            presenter.cancelRetry();
            presenter.getView().showMainScreen();
            presenter.requestAllSettings();
            presenter.fetchDeviceSettings();
            presenter.fetchEqualizer();
            presenter.fetchDolbySettings();
        }
    }
}

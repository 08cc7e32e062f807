/*
 * Handles the pairing result requested by pairDevice. Success starts volume observation; failure
 * does nothing further.
 */
package com.tallavik.beatrice.presentation.main;

class PairingObserver extends MainPresenter.BaseObserver<Boolean> {
    final MainPresenter presenter;

    PairingObserver(MainPresenter mainPresenter) {
       mainPresenter.super();
        this.presenter = mainPresenter;
    }

    @Override
    public void onNext(final Boolean isPairingSuccess) {
        onPairingResult(isPairingSuccess);
    }

    public void onPairingResult(final Boolean isPairingSuccess) {
        if (!isPairingSuccess) {
           return;
        }
        presenter.observeVolume();
    }
}

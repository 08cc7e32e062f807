/*
 * Receives volume values once pairing has started observeVolume. Each value patches the stored
 * volume snapshot and redraws the audio settings. Values are dropped while no snapshot exists.
 */
package com.tallavik.beatrice.presentation.main;

class VolumeObserver extends MainPresenter.BaseObserver<Integer> {
    final MainPresenter presenter;

    VolumeObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Integer volume) {
        onVolume(volume);
    }

    public void onVolume(final Integer volume) {
        System.out.println(volume);

        // The snapshot is null after DISCONNECTED until a new full volume status arrives.
        if (presenter.appState.getVolumeStatus() != null) {
            presenter.appState.getVolumeStatus().volume = volume;
            presenter.notifyVolumeChanged(presenter.appState.getVolumeStatus());
        }
    }


}

/*
 * Watches the location service state. When location turns off, it reruns the permission check
 * chain, which shows the location dialogs unless the session is locked. All other states are
 * ignored.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.beatrice.domain.LOCATION_STATE;

class LocationStateObserver extends MainPresenter.BaseObserver<LOCATION_STATE> {
    final MainPresenter presenter;

    LocationStateObserver(MainPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(final LOCATION_STATE locationState) {
        onLocationState(locationState);
    }

    public void onLocationState(final LOCATION_STATE locationState) {
        switch (locationState) {
            case STATE_OFF:
                presenter.checkPermissions();
                break;
            default:
                break;
        }
    }
}

package com.tallavik.beatrice.domain.usecase;

import com.tallavik.beatrice.domain.BLUETOOTH_STATE;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;

import io.reactivex.Observable;

/**
 * Reacts to Bluetooth state changes by updating the DeviceSession flags. Only STATE_ON and
 * STATE_OFF change settings; any other state passes through untouched.
 */
public class ObserveBluetoothState extends UseCase<BLUETOOTH_STATE, ObserveBluetoothState.Params> {

    ConnectionRepository repository;
    DeviceSession settings;

    public ObserveBluetoothState(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ConnectionRepository repository, DeviceSession settings) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public Observable<BLUETOOTH_STATE> buildUseCaseObservable(Params params) {
        // Params carries no data and is ignored, so every call observes the same repository
        // stream.
        return repository.observeBluetoothState().doOnNext((io.reactivex.functions.Consumer<BLUETOOTH_STATE>) bluetoothState -> {
            if (bluetoothState == BLUETOOTH_STATE.STATE_ON) {
                // On STATE_ON, Bluetooth is marked on and reconnecting off together.
                settings.setBluetoothEnabled(true);
                settings.setReconnecting(false);
            } else if (bluetoothState == BLUETOOTH_STATE.STATE_OFF) {
                // bluetooth is disabled
                settings.setBluetoothEnabled(false);
                settings.reset();
            }
        });
    }

    /**
     * Reads the adapter state once and uses that one value for both the Bluetooth flag and the result,
     * so the caller and settings always agree.
     */
    public boolean refreshBluetoothState() {
        boolean isBluetoothEnabled = repository.isBluetoothEnabled();
        settings.setBluetoothEnabled(isBluetoothEnabled);
        return isBluetoothEnabled;
    }


    public static class Params {
        private Params() {
        }

        public static Params create() {
            return new Params();
        }

    }
}

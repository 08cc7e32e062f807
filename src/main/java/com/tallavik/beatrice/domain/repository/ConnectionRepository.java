package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BLUETOOTH_STATE;
import com.tallavik.beatrice.domain.BaseDeviceInfo;

import io.reactivex.Observable;

public interface ConnectionRepository {

    Observable<BaseDeviceInfo> observeDevice();

    Observable<Boolean> updateDevice(BaseDeviceInfo updateDevice, boolean terminateHadFired);

    Observable<Boolean> connect(String address);

    Observable<Boolean> disconnect();

    /**
     * Answers synchronously, unlike the other members, which return streams.
     */
    boolean isConnected();

    Observable<BLUETOOTH_STATE> observeBluetoothState();

    Observable<Integer> getRssi();
}

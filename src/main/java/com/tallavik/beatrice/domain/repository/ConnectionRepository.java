package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BLUETOOTH_STATE;
import com.tallavik.beatrice.domain.BaseDeviceInfo;

import io.reactivex.e_2;

public interface ConnectionRepository {

    e_2<BaseDeviceInfo> observeDevice();

    e_2<Boolean> updateDevice(BaseDeviceInfo updateDevice, boolean terminateHadFired);

    e_2<Boolean> connect(String address);

    e_2<Boolean> disconnect();

    /**
     * Answers synchronously, unlike the other members, which return streams.
     */
    boolean isConnected();

    e_2<BLUETOOTH_STATE> observeBluetoothState();

    e_2<Integer> getRssi();
}

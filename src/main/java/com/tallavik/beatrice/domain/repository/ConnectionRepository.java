/*
 * Declares the Bluetooth connection operations as RxJava observables: device discovery, scan start
 * and stop, A2DP link checks, adapter-state and volume streams, plus one synchronous
 * adapter-enabled check.
 */
package com.tallavik.beatrice.domain.repository;

import com.tallavik.beatrice.domain.BLUETOOTH_STATE;
import com.tallavik.beatrice.domain.BaseDeviceInfo;

import io.reactivex.Observable;

public interface ConnectionRepository {

    Observable<BaseDeviceInfo> observeDevice();

    Observable<Boolean> scanForDevice(BaseDeviceInfo device, boolean startScanning);

    Observable<Boolean> isA2dpConnected(String address);

    Observable<Boolean> stopScan();

    boolean isBluetoothEnabled();

    Observable<BLUETOOTH_STATE> observeBluetoothState();

    Observable<Integer> observeVolume();
}

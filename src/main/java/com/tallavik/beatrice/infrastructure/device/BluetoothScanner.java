/*
 * Scans for Bluetooth LE devices that advertise one fixed 128-bit service UUID, turns each new one
 * into a BaseDeviceInfo saved in the preference repository, and also reports A2DP connection,
 * adapter on/off state and volume as Rx streams. A scan runs from observeDevice through
 * createScanObservable, which installs a callback, to startScanHardware. Each result then passes
 * through toDeviceInfo, which parses the raw advertising record with containsSupportedService and
 * getManufacturingData. The repository is cleared when a scan starts and when it stops, so it only
 * removes duplicates within one scan session. scanForDevice is a separate, blocking presence check
 * that uses its own collector and timeout.
 */
package com.tallavik.beatrice.infrastructure.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.tallavik.beatrice.domain.BLUETOOTH_STATE;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.infrastructure.volume.VolumeObservable;
import com.tallavik.beatrice.util.HexUtils;
import com.tallavik.beatrice.util.Logger;

import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ConnectionRepository over a BluetoothAdapter. The volatile `scanning` flag is the only shared scan
 * state: callbacks and streams read it to decide whether to emit or complete.
 */
public class BluetoothScanner implements ConnectionRepository {
    /**
     * Main-looper handler that runs the timeout in isDevicePresent, which stops the scan and wakes
     * the waiting thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    Context context;
    BluetoothAdapter adapter;
    PreferenceRepository deviceRepository;
    volatile boolean scanning;
    /**
     * Reference values: a scanned device is given matchedName only when both its model and variant
     * hex strings equal these.
     */
    String expectedModel, expectedVariant, matchedName;
    ScanCallback scanCallback;
    BluetoothAdapter.LeScanCallback legacyCallback;
    BluetoothAdapter.LeScanCallback deviceCollector;

    /**
     * Guards the device map filled by deviceCollector and serves as the monitor for wait/notify
     * between isDevicePresent and its timeout runnable.
     */
    private Object lock = new Object();

    public BluetoothScanner(Context context,
                            BluetoothAdapter adapter,
                            PreferenceRepository deviceRepository,
                            String expectedModel,
                            String expectedVariant,
                            String matchedName) {
        this.context = context;
        this.adapter = adapter;
        this.deviceRepository = deviceRepository;
        this.expectedModel = expectedModel;
        this.expectedVariant = expectedVariant;
        this.matchedName = matchedName;
    }

    /**
     * Emits one result of isDevicePresent with a 3000 ms window and never completes; passing false
     * stops a running check instead of starting one.
     */
    @Override
    public Observable<Boolean> scanForDevice(final BaseDeviceInfo deviceInfo, final boolean isStartScanning) {
        return Observable.create(emitter -> {
            boolean isFind = isDevicePresent(deviceInfo, isStartScanning, 3000);
            emitter.onNext(isFind);
        });
    }

    /**
     * Blocks the calling thread while LE scan results are collected into an address-keyed map,
     * then reports whether deviceInfo.deviceId was among them.
     */
    private boolean isDevicePresent(final BaseDeviceInfo deviceInfo, final boolean startScanning, long timeoutMs) {
        final Map<String, BluetoothDevice> devices = new ConcurrentHashMap<>();
        if (startScanning){
            this.scanning = true;
            deviceCollector = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    synchronized (lock) {
                        if (device != null && !TextUtils.isEmpty(device.getAddress())) {
                            devices.put(device.getAddress(), device);
                        }
                    }
                }
            };
            adapter.startLeScan(deviceCollector);
            // After timeoutMs the scan is stopped on the main looper and notifyAll wakes the
            // waiter below; the extra 100 ms on the wait gives this runnable time to run first.
            handler.postDelayed(() -> {
                scanning = false;
                adapter.stopLeScan(deviceCollector);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }, timeoutMs);

            synchronized (lock) {
                try {
                    lock.wait(timeoutMs + 100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // The stop path stops the collector from the last start call and wakes any thread
            // still waiting; its own map is new and empty, so this call returns false.
            this.scanning = false;
            adapter.stopLeScan(deviceCollector);
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        // The match is on the exact address string, so deviceId must use the same case as
        // BluetoothDevice.getAddress().
        return (devices != null && deviceInfo != null) ? devices.containsKey(deviceInfo.deviceId) : false; 
    }

    /**
     * Opens an A2DP profile proxy, emits whether any connected device's address matches deviceId
     * (ignoring case), and closes the proxy after emitting; the stream completes only when the
     * service disconnects.
     */
    @Override
    public Observable<Boolean> isA2dpConnected(final String deviceId) {
        return Observable.create(emitter -> {
            adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
                    List<BluetoothDevice> devices = a2dp.getConnectedDevices();
                    // An empty or missing list emits false right away, and the proxy is still
                    // closed before returning.
                    if (devices == null || devices.size() <= 0) {
                        emitter.onNext(false);
                        adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
                        return;
                    }

                    boolean isFind = false;
                    for (BluetoothDevice device : devices) {
                        if (device.getAddress().equalsIgnoreCase(deviceId)) {
                            isFind = true;
                            break;
                        }
                    }
                    emitter.onNext(isFind);
                    adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    emitter.onComplete();
                }
            }, BluetoothProfile.A2DP);
        });
    }

    /**
     * Runs a full LE scan and emits each newly seen, supported device as a BaseDeviceInfo. If a
     * scan is already running, the stream neither emits nor completes.
     */
    @Override
    public Observable<BaseDeviceInfo> observeDevice() {
        return Observable.create(emitter -> {
            if (isScanning()) {
                return;
            }
            // Clears earlier results first so that devices found in a previous session are
            // reported again.
            deviceRepository.clear().blockingFirst();

            createScanObservable()
                    .flatMap(data -> {
                        return toDeviceInfo(data.device, data.scanRecord);
                    })
                    .subscribe(data -> {
                        // Once scanning has been switched off, the stream is completed, so a
                        // device that arrives during shutdown ends the stream.
                        if (!isScanning()) {
                            emitter.onComplete();
                        }

                        emitter.onNext(data);
                    });
        });
    }

    /**
     * Assigns the callback field that matches the API level before calling startScanHardware,
     * because that method and stopScanHardware pass these fields to the adapter. Both callbacks
     * complete the stream once scanning is false.
     */
    private Observable<ScanData> createScanObservable() {
        return Observable.create(emitter -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanCallback = new ScanCallback() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        // Results that arrive after stopScanHardware has cleared the flag end the
                        // stream instead of being forwarded.
                        if (!isScanning()) {
                            emitter.onComplete();
                            return;
                        }

                        BluetoothDevice device = result.getDevice();
                        ScanRecord scanRecord = result.getScanRecord();
                        byte[] bytes = scanRecord.getBytes();
                        emitter.onNext(ScanData.of(device, bytes));
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        super.onScanFailed(errorCode);

                        emitter.onComplete();
                    }
                };
            } else {
                legacyCallback = (device, rssi, scanRecord) -> {
                    if (!isScanning()) {
                        emitter.onComplete();
                        return;
                    }

                    emitter.onNext(ScanData.of(device, scanRecord));
                };
            }

            // If the adapter is null or disabled, no scan is started and the stream never emits.
            startScanHardware();
        });
    }

    /**
     * Walks the advertising record as a series of length-type-value structures and returns true as
     * soon as a 16-bit or 128-bit service UUID entry passes isSupportedUuid; any parse exception
     * yields false.
     */
    boolean containsSupportedService(byte[] scanRecord) {
        // Locking on the instance means only one record is parsed at a time, even though callbacks
        // can arrive on different threads.
        synchronized (this) {
            try {
                byte[] value = Arrays.copyOf(scanRecord, scanRecord.length);

                // The length byte counts the type byte plus the data, and a zero length marks the
                // end of the significant part. The loop stops when fewer than three bytes remain,
                // and it works on a copy of the record.
                for (int position = 0; position < value.length - 2; ) {
                    // Read length.
                    int length = value[position++] & 0xFF;
                    if (length == 0) {
                        break;
                    }

                    // Read type.
                    int type = value[position++] & 0xFF;

                    // Check service class UUIDs.
                    if ((type == 0x02) /* Partial list of 16-bit UUIDs */ || (type == 0x03) /* Complete list of 16-bit UUIDs */) {
                        // With length L there are L-1 data bytes. For L=5 the loop reads two UUIDs
                        // (5 to 3 to 1) and leaves position at the next structure.
                        while (length >= 2) {
                            // value next short
                            int nSvc = (value[position++] & 0xFF) | (value[position++] << 8);
                            // A 16-bit value is expanded with the Bluetooth base UUID. For
                            // example, bytes 0F 18 give 0x180F and
                            // "0000180f-0000-1000-8000-00805f9b34fb".
                            String sNSvc = String.format("%08x-0000-1000-8000-00805f9b34fb", nSvc);
                            if (isSupportedUuid(UUID.fromString(sNSvc)))
                                return true;
                            length -= 2;
                        }
                    } else if ((type == 0x06) /* Partial list of 128-bit UUIDs */ || (type == 0x07) /* Complete list of 128-bit UUIDs */) {
                        // For L=17 one UUID is read and L drops to 1. If fewer than 16 bytes
                        // remain, wrap throws, and the finally block still advances position so
                        // the loop ends.
                        while (length >= 16) {
                            try {
                                ByteBuffer service = ByteBuffer.wrap(value, position, 16).order(ByteOrder.LITTLE_ENDIAN);
                                long mostSigBits = service.getLong();
                                long leastSigBits = service.getLong();
                                // The record carries the 128-bit UUID in little-endian byte order,
                                // so the first long read holds the low half. It is therefore
                                // passed as the constructor's least-significant argument.
                                UUID uuid = new UUID(leastSigBits, mostSigBits);
                                if (isSupportedUuid(uuid))
                                    return true;
                            } catch (IndexOutOfBoundsException e) {
                                // Defensive programming.
                                e.printStackTrace();
                            } finally {
                                // Move the offset to read the next uuid.
                                position += 16;
                                length -= 16;
                            }
                        }
                    } else {
                        // Skip value.
                        position += length - 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Emits a BaseDeviceInfo only for a device that has both an address and a name, advertises the
     * supported service, and is not yet in the repository. Otherwise it emits nothing and does not
     * complete.
     */
    private Observable<BaseDeviceInfo> toDeviceInfo(BluetoothDevice device, byte[] scanRecord) {
        return Observable.create(emitter -> {
            if (!isScanning()) {
                emitter.onComplete();
            }

            if (TextUtils.isEmpty(device.getAddress()) ||
                    TextUtils.isEmpty(device.getName()) ||
                    !containsSupportedService(scanRecord)) {
                return;
            }

            // The first two bytes of the chosen manufacturer data become model and variant as hex
            // strings. Both are "" when that data is missing or shorter than two bytes.
            byte[] vidPid = getManufacturingData(scanRecord);

            String model = firstByteHex(vidPid);
            String variant = secondByteHex(vidPid);
            // Deduplication goes through the repository. Saving the device below makes later
            // results from the same address in this session skip this block.
            if (!deviceRepository.contains(device.getAddress()).blockingFirst()){
                String resolvedName;
                // Any mismatch, including the empty strings produced by missing data, gives an
                // empty resolved name.
                if (model.equals(expectedModel) && variant.equals(expectedVariant)) {
                    resolvedName = matchedName;
                }else {
                    resolvedName = "";
                }                
                BaseDeviceInfo deviceInfo = new BaseDeviceInfo(
                    device.getAddress(),
                    device.getName(),
                    model,
                    variant,
                    resolvedName);
                deviceRepository.apply(deviceInfo).blockingFirst();
                Logger.logInfo(Arrays.toString(scanRecord));
                Logger.logInfo(HexUtils.toHex(scanRecord));
                emitter.onNext(deviceInfo);
            }
        });
    }

    /**
     * Compares the UUID's lowercase string form against one fixed UUID, ignoring case.
     */
    private boolean isSupportedUuid(UUID service) {
        return service.toString().equalsIgnoreCase("5052494d-2dab-0341-6972-6f6861424c45");
    }

    /**
     * Both hex helpers require at least two bytes, even though each reads only one, so model and
     * variant are either both set or both "".
     */
    @NonNull
    private String firstByteHex(byte[] vidPid) {
        // Needs at least two bytes.
        if (vidPid == null || vidPid.length < 2) {
            return "";
        }

        return HexUtils.toHex(vidPid[0]);
    }

    @NonNull
    private String secondByteHex(byte[] vidPid) {
        if (vidPid == null || vidPid.length < 2) {
            return "";
        }

        return HexUtils.toHex(vidPid[1]);
    }

    /**
     * Returns the data bytes of the last manufacturer-specific (0xFF) structure whose length byte
     * is 2 to 9, which means 1 to 8 data bytes. It returns null if there is none or if parsing
     * throws before one is saved.
     */
    private byte[] getManufacturingData(byte[] scanRecord) {
        byte[] data = null;
        try {
            byte[] value = Arrays.copyOf(scanRecord, scanRecord.length);
            try {
                Logger.logInfo(HexUtils.toHex(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            for (int position = 0; position < value.length - 2; ) {
                // Read length.
                int length = value[position++] & 0xFF;
                if (length == 0) {
                    break;
                }

                // Read type.
                int type = value[position++] & 0xFF;

                // FF is Manufacturer Specific Data.
                if (type == 0xFF) {
                    // Memory copy
                    Logger.logInfo("Manufacturer Specific Data size:" + length + " bytes");
                    // For example, a length of 3 copies 2 data bytes. Longer or shorter entries
                    // are skipped, and a later valid entry overwrites an earlier one.
                    if (length >= 2 && length <= 9) {
                        byte[] manufacturerData = new byte[length - 1];
                        // Copies the `length - 1` data bytes right after the type byte.
                        for (int i = 0; i < length - 1; i++) {
                            manufacturerData[i] = value[position++];
                        }
                        data = manufacturerData;
                        Logger.logInfo("Manufacturer Specific Data saved." + HexUtils.toHex(data));

                    } else {
                        position += length - 1;
                    }
                } else {
                    // Skip value.
                    position += length - 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("getManufacturingData error: ignore it");
        }

        return data;
    }

    /**
     * Sets scanning to true only after the adapter checks pass, so a missing or disabled adapter
     * leaves the flag false.
     */
    private void startScanHardware() {
        if (adapter == null) {
            return;
        }

        if (!adapter.isEnabled()) {
            return;
        }
        this.scanning = true;

        deviceRepository.clear().blockingFirst();

        Logger.logDebug("onScanStarted");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A filter list holding only an empty filter matches every advertiser; selection
            // happens later in toDeviceInfo.
            ScanFilter scanFilter = new ScanFilter.Builder().build();
            List<ScanFilter> filterList = new ArrayList<>();
            filterList.add(scanFilter);
            ScanSettings scanSettings =
                    new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build();
            adapter.getBluetoothLeScanner().startScan(filterList, scanSettings, scanCallback);
        } else {
            adapter.startLeScan(legacyCallback);
        }
    }

    /**
     * Stops whichever callback startScanHardware registered for this API level. Clearing the flag
     * afterwards makes callbacks that are still queued complete their streams.
     */
    private void stopScanHardware() {
        Logger.logDebug("onScanStopped");
        deviceRepository.clear().blockingFirst();
        if (adapter != null && adapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            } else {
                adapter.stopLeScan(legacyCallback);
            }
        }

        this.scanning = false;
    }

    /**
     * Stops the hardware only if a scan is running, and always completes without emitting.
     */
    @Override
    public Observable<Boolean> stopScan() {
        return Observable.create(emitter -> {
            if (isScanning()) {
                stopScanHardware();
            }

            emitter.onComplete();
        });
    }

    @Override
    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public Observable<BLUETOOTH_STATE> observeBluetoothState() {
        return observeStateChanges();
    }

    @Override
    public Observable<Integer> observeVolume() {
        return VolumeObservable.create(context);
    }

    /**
     * Maps each adapter state-change broadcast to a BLUETOOTH_STATE.
     */
    private Observable<BLUETOOTH_STATE> observeStateChanges() {
        return RxBroadcast.fromBroadcast(context, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
                .flatMap(intent -> {
                    final String action = intent.getAction();
                    BLUETOOTH_STATE state = BLUETOOTH_STATE.STATE_OFF;
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        // A missing extra reads as -1, and any value without a case keeps the
                        // default STATE_OFF.
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                            case BluetoothAdapter.STATE_OFF:
                                state = BLUETOOTH_STATE.STATE_OFF;
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                state = BLUETOOTH_STATE.STATE_TURNING_OFF;
                                break;
                            case BluetoothAdapter.STATE_ON:
                                state = BLUETOOTH_STATE.STATE_ON;
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                state = BLUETOOTH_STATE.STATE_TURNING_ON;
                                break;
                        }
                    } else {
                        state = adapter != null && adapter.isEnabled() ? BLUETOOTH_STATE.STATE_ON : BLUETOOTH_STATE.STATE_OFF;
                    }
                    return Observable.just(state);
                });
    }

    private boolean isScanning() {
        return scanning;
    }

    /**
     * Pairs a scanned device with its raw advertising bytes so both can travel through one stream.
     */
    public static class ScanData {
        BluetoothDevice device;
        byte[] scanRecord;

        private ScanData(BluetoothDevice device, byte[] scanRecord) {
            this.device = device;
            this.scanRecord = scanRecord;
        }

        public static ScanData of(BluetoothDevice device, byte[] scanRecord) {
            return new ScanData(device, scanRecord);
        }
    }
}

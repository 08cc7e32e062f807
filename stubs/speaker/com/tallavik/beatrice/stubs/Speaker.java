package com.tallavik.beatrice.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A plain stand-in for the speaker, which is a device and is not rebuilt. Over Robolectric's
 * Bluetooth shadows it plays only the device's side: it advertises the service UUID and the
 * manufacturer bytes that BluetoothScanner checks, answers scans (also the legacy presence scan),
 * accepts the GATT connection, offers a service for discovery, and then sends its state as the
 * notification frames FrameMapper reads, built from the public fields below.
 *
 * The app leaves its service and characteristic UUIDs and most command bytes blank, so its
 * commands end in BluetoothLeService (a blank UUID does not parse) and never reach this stand-in;
 * {@link #written} records whatever does arrive. The notifications go straight to the app's GATT
 * callback on a characteristic with the nil UUID, since the app names no characteristic.
 */
public class Speaker {
    /** The one service UUID BluetoothScanner accepts; the stand-in also offers it over GATT. */
    static final UUID SERVICE = UUID.fromString("5052494d-2dab-0341-6972-6f6861424c45");
    /** Running scans are looked at on the main looper at this interval (tests idle it with time). */
    static final long ADVERTISING_INTERVAL_MS = 100;
    /** How long after discovery the state is sent: the app announces the connection 100 ms after it. */
    static final long STATE_DELAY_MS = 1000;

    public String address = "00:11:22:33:44:55";
    public String name = "Speaker";
    /** The first two manufacturer data bytes; BluetoothScanner compares their hex with "03", "01". */
    public int model = 0x03, variant = 0x01;

    public boolean powerOn = true;
    /** As the status frame codes it: 0 off, 1 optical, 2 aux, 3 Bluetooth, 4 USB. */
    public int inputSource = 3;
    public boolean muted = false;
    public boolean dolbyOn = false;
    /** 0 default, 1 game, 2 music, 3 movie, 10 custom. */
    public int equalizerMode = 2;
    public boolean autoPowerOff = false;
    public int volume = 40, bass = 50, treble = 50;
    public int[] bands = {50, 50, 50, 50, 50, 50, 50, 50};
    /** As the LED status frame codes it: 0 off, 2 static, 3 spectrum, 4 breathing, ... */
    public int ledEffect = 3;
    public int[] color1 = {0, 255, 0}, color2 = {0, 0, 255};
    public int brightness = 100;
    /** Hex of the 15 serial bytes, the 2 edition bytes and the 6 A2DP address bytes. */
    public String serialNumber = "0123456789ABCDEF0123456789ABCD";
    public String editionId = "0001";
    public String a2dpAddress = "00:11:22:33:44:55";
    /** Major, minor and patch, each in hex as FrameMapper prints them; the build bytes stay 0. */
    public String firmwareVersion = "1.0.0";

    /** The values the app wrote to the stand-in, in order. */
    public final List<byte[]> written = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Object> answered = new HashSet<>();
    private BluetoothA2dp a2dp;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            answerScans();
            offerAudio();
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    /**
     * Puts the stand-in on the air, lets it take GATT connections, and connects its audio side
     * (A2DP, at a2dpAddress) to the phone.
     */
    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(adapter.getRemoteDevice(a2dpAddress), BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertising);
    }

    /** Takes the stand-in off the air; an open connection stays as it is. */
    public void stop() {
        handler.removeCallbacks(advertising);
    }

    /** Sends the whole state as notification frames, if the app is connected. */
    public void sendState() {
        if (gatt == null || shadowOf(gatt).isClosed()) {
            return;
        }
        // The status frame codes mute inverted: 0 means muted.
        push(frame(192, inputSource, muted ? 0 : 1, dolbyOn ? 1 : 0, equalizerMode, autoPowerOff ? 1 : 0,
                powerOn ? 1 : 0));
        push(frame(204, volume, bass, treble, bands[0], bands[1], bands[2], bands[3], bands[4], bands[5],
                bands[6], bands[7]));
        push(frame(213, ledEffect, color1[0], color1[1], color1[2], color2[0], color2[1], color2[2],
                brightness));
        push(frame(207, hex(serialNumber)));
        String[] version = firmwareVersion.split("\\.");
        push(frame(206, ByteBuffer.allocate(15).putInt(Integer.parseInt(version[0], 16))
                .putInt(Integer.parseInt(version[1], 16)).putInt(Integer.parseInt(version[2], 16)).array()));
        push(frame(208, hex(editionId)));
        push(frame(212, hex(a2dpAddress)));
    }

    /** Answers each scan the app has running once, with the stand-in's advertisement. */
    private void answerScans() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        byte[] record = advertisement();
        List<Object> running = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            running.addAll(shadowOf(scanner).getScanCallbacks());
        }
        answered.retainAll(running);
        for (Object callback : running) {
            if (!answered.add(callback)) {
                continue;
            }
            if (callback instanceof ScanCallback) {
                ((ScanCallback) callback).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device,
                        ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos()));
            } else {
                ((BluetoothAdapter.LeScanCallback) callback).onLeScan(device, -50, record);
            }
        }
    }

    /**
     * Offers the A2DP profile again once the app has closed its proxy (Robolectric then forgets
     * it), so that each of the app's profile requests is answered, as on a phone.
     */
    private void offerAudio() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP)) {
            shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        }
    }

    /** Complete list of 128-bit UUIDs, manufacturer data, then the complete local name. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        out.write(17);
        out.write(0x07);
        out.write(uuid.array(), 0, 16);
        out.write(3);
        out.write(0xFF);
        out.write(model);
        out.write(variant);
        byte[] label = name.getBytes();
        out.write(label.length + 1);
        out.write(0x09);
        out.write(label, 0, label.length);
        return out.toByteArray();
    }

    /** Takes a new GATT connection: offers the service, relays the callbacks, then connects. */
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(new UUID(0, 0),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
                // Once the app has announced the connection, the speaker reports its state.
                handler.postDelayed(Speaker.this::sendState, STATE_DELAY_MS);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(c.getValue());
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }
        });
        handler.post(() -> shadow.notifyConnection(address));
    }

    private void push(byte[] frame) {
        characteristic.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * A frame as FrameMapper reads it: bytes 0 and 1 (it does not read them) are 0, then the
     * length (value bytes + 2), the command, 73, and the values.
     */
    private static byte[] frame(int command, byte[] values) {
        byte[] frame = new byte[5 + values.length];
        frame[2] = (byte) (values.length + 2);
        frame[3] = (byte) command;
        frame[4] = 73;
        System.arraycopy(values, 0, frame, 5, values.length);
        return frame;
    }

    private static byte[] frame(int command, int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return frame(command, bytes);
    }

    private static byte[] hex(String text) {
        String digits = text.replace(":", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

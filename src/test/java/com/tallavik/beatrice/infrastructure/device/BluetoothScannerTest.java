/*
 * Feeds hand-built BLE advertisements to the scan callbacks that BluetoothScanner registers on the
 * shadow LE scanner, and collects every BaseDeviceInfo that observeDevice emits into found. The
 * scanner gets a repository that reports every address as unseen, together with the strings "1A",
 * "2B" and "Speaker". The tests show that an advertisement is emitted only when it carries both
 * the service UUID and a device name. When the two manufacturer bytes match "1A" and "2B", the
 * device gets the model name; otherwise its deviceName is empty. A separate test runs
 * containsSupportedService on its own thread to check that a malformed length byte still lets the
 * search return.
 */
package com.tallavik.beatrice.infrastructure.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScannerTest {

    /** The scanner's service UUID 5052494d-2dab-0341-6972-6f6861424c45, in advertising (little-endian) order. */
    private static final int[] SERVICE = {0x45, 0x4c, 0x42, 0x61, 0x68, 0x6f, 0x72, 0x69,
            0x41, 0x03, 0xab, 0x2d, 0x4d, 0x49, 0x52, 0x50};

    /**
     * Filled in arrival order by the subscription made in startScan, so found.get(0) is the first
     * accepted advertisement.
     */
    private final List<BaseDeviceInfo> found = new ArrayList<>();
    private BluetoothAdapter adapter;

    /** Answers "not seen yet" for every address, so every accepted advertisement is emitted. */
    private final PreferenceRepository seen = new PreferenceRepository() {
        public Observable<Boolean> clear() { return Observable.just(true); }
        public Observable<Boolean> apply(BaseDeviceInfo device) { return Observable.just(true); }
        public Observable<Boolean> contains(String address) { return Observable.just(false); }
        public Observable<Integer> observeCount() { return Observable.just(0); }
    };

    @Before
    public void startScan() {
        Application app = RuntimeEnvironment.getApplication();
        // advertise reaches the scanner only through the callbacks registered on this adapter's LE
        // scanner, so scanner and test must share it.
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The manufacturer bytes 0x1A and 0x2B written by advertise are what the first test
        // matches against these two strings; the third string is the name expected on a match.
        new BluetoothScanner(app, adapter, seen, "1A", "2B", "Speaker").observeDevice().subscribe(found::add);
    }

    @Test
    public void advertisementWithServiceNameAndManufacturerCodeIsAcceptedUnderTheModelName() {
        advertise("AA:BB:CC:DD:EE:01", "SPK", true, 0x1A, 0x2B);

        assertEquals(1, found.size());
        BaseDeviceInfo device = found.get(0);
        assertEquals("AA:BB:CC:DD:EE:01", device.deviceId);
        assertEquals("SPK", device.bleDeviceName);
        // deviceType and deviceModel are the constructor strings and are not read back from the
        // advertisement bytes.
        assertEquals("1A", device.deviceType);
        assertEquals("2B", device.deviceModel);
        assertEquals("Speaker", device.deviceName);
    }

    @Test
    public void missingServiceOrNameIsIgnoredAndAnotherManufacturerCodeGetsNoModelName() {
        // No service structure in the record.
        advertise("AA:BB:CC:DD:EE:02", "SPK", false, 0x1A, 0x2B);
        // A null name with the service present.
        advertise("AA:BB:CC:DD:EE:03", null, true, 0x1A, 0x2B);
        assertTrue(found.isEmpty());

        // The second manufacturer byte 0x2C differs from "2B": the device is still accepted, but
        // deviceName comes out as the empty string, not "Speaker".
        advertise("AA:BB:CC:DD:EE:04", "SPK", true, 0x1A, 0x2C);
        assertEquals(1, found.size());
        assertEquals("", found.get(0).deviceName);
    }

    @Test
    public void aStructureWithLengthByteFFEndsTheServiceSearch() throws InterruptedException {
        BluetoothScanner scanner = new BluetoothScanner(RuntimeEnvironment.getApplication(), adapter, seen, "1A", "2B", "Speaker");
        // The record is four bytes long, but its first length byte claims 255 bytes.
        Thread search = new Thread(() -> scanner.containsSupportedService(new byte[]{(byte) 0xFF, 0x16, 0x01, 0x02}));
        // As a daemon, a search that never returned could not keep the JVM running after the test;
        // join waits at most 2 s before isAlive is checked.
        search.setDaemon(true);
        search.start();
        search.join(2000);
        assertFalse(search.isAlive());
    }

    /**
     * Builds a 31-byte advertising payload as length-type-value structures. The flags structure
     * has length 2 and type 0x01. The optional 128-bit UUID list has length 0x11, which is 17
     * bytes: one type byte 0x07 plus the 16 SERVICE bytes. The manufacturer structure has length 5
     * and type 0xFF, and model and variant are its first two data bytes. Zeros pad the rest, and a
     * zero length byte ends parsing.
     */
    private void advertise(String address, String name, boolean withService, int model, int variant) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        write(record, 0x02, 0x01, 0x06);
        if (withService) {
            write(record, 0x11, 0x07);
            write(record, SERVICE);
        }
        write(record, 0x05, 0xFF, model, variant, 0x01, 0x02);
        // With the service the record already holds 3 + 18 + 6 = 27 bytes, so 4 zeros are added;
        // without it 9 bytes are written, so 22 are added.
        write(record, new int[31 - record.size()]);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // An RSSI of -50 and a timestamp of 0 are arbitrary; the assertions read neither.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50, 0);
        // Delivers the same result to every registered callback, so the test does not depend on
        // how many the scanner registered.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Emissions posted to the main looper reach found before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(ByteArrayOutputStream out, int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }
}

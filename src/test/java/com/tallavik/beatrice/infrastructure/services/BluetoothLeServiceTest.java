/*
 * Checks that destroying BluetoothLeService closes the GATT connection it opened and that, with
 * retry enabled, no reconnect is attempted afterwards. The service is created, initialised, given
 * retry and asked to connect, in that order, and then destroyed. Sixteen seconds of main-looper
 * time then let any delayed work run. The shadow device must then hold exactly one GATT, and it
 * must be closed.
 */
package com.tallavik.beatrice.infrastructure.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {

    @Test
    public void destroyingTheServiceClosesItsConnectionAndRetriesNoMore() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        ServiceController<BluetoothLeService> controller = Robolectric.buildService(BluetoothLeService.class).create();
        BluetoothLeService service = controller.get();
        service.initialize();
        // Retry is switched on so that a retry surviving destroy would have something to run.
        service.setRetryEnabled(true);
        service.connect(device.getAddress());

        controller.destroy();
        // Runs every task posted to the main looper within 16 s of virtual time; a reconnect
        // scheduled there would add a second GATT to the device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        // One GATT means connect opened exactly one and nothing reopened it.
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isClosed());
    }
}

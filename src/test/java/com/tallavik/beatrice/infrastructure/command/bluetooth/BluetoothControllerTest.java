/*
 * Checks that BluetoothController's commandPermit lets only one command run at a time, and that
 * the permit is handed back when the service reports a failure or a closed connection. Setup binds
 * the controller to a real BluetoothLeService through Robolectric's shadow binder. Each test
 * queues a command and polls until that command holds the permit, because the command is taken off
 * the queue asynchronously. It then sends one of the service's broadcasts and idles the main
 * looper so the controller's receiver handles it before the assertions read the queue and permit
 * count.
 */
package com.tallavik.beatrice.infrastructure.command.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tallavik.beatrice.infrastructure.services.BluetoothLeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothController controller;

    @Before
    public void bind() {
        // Registers the real service's binder so that bindService connects in-process; without it
        // the bind finds no service to connect to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(new Intent()));
        controller = new BluetoothController(app, null);
        controller.bindService();
        // Idling delivers the service connection callback, which is posted to the main looper;
        // without it a test would start before the controller holds the service.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedCommandLetsTheNextOneRun() throws InterruptedException {
        controller.mute();
        // The error must not be sent before the command holds the permit, or the release could
        // happen before the acquire and the counts below would not show the error path.
        awaitRunning();
        broadcast(BluetoothLeService.ACTION_WRITE_ERROR);
        assertEquals(0, controller.commandQueue.size());

        controller.enableNotifications();
        awaitRunning();
        broadcast(BluetoothLeService.ACTION_NOTIFICATION_ERROR);
        assertEquals(0, controller.commandQueue.size());
        // Exactly one permit after two failures means each error returned the permit it held and
        // neither returned it twice.
        assertEquals(1, controller.commandPermit.availablePermits());
    }

    @Test
    public void clearingAnIdleQueueKeepsOneCommandAtATime() {
        // Neither close finds a command running, so if a clear released a permit anyway, two
        // closes would push the count from 1 to 3.
        broadcast(BluetoothLeService.ACTION_GATT_CLOSED);
        broadcast(BluetoothLeService.ACTION_GATT_CLOSED);
        assertEquals(1, controller.commandPermit.availablePermits());
    }

    /** Waits until the queued command holds the permit. */
    private void awaitRunning() throws InterruptedException {
        // Polls at most 100 times with 20 ms sleeps, about 2 s, then fails if the permit is still
        // free.
        for (int i = 0; i < 100 && controller.commandPermit.availablePermits() > 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(controller.commandPermit.availablePermits() == 0);
    }

    /**
     * Receivers run on the main looper, so the idle that follows makes the broadcast take effect
     * before the method returns.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

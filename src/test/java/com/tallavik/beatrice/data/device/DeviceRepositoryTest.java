/*
 * Exercises the speaker record through the repository of a fully built component: save, read back
 * by observe and by address, update, and delete by address or all at once. Every repository call
 * is made blocking and run on an io thread through off, except the repeated save, which subscribes
 * on io itself and adds a timeout.
 */
package com.tallavik.beatrice.data.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.di.AppComponentImpl;
import com.tallavik.beatrice.di.module.AppModule;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The stored speaker, through the component as CustomApp builds it. Room refuses the main thread,
 * so each call runs on an io thread as the use cases do.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {

    /**
     * A field initializer, so each test instance builds its own component on the current
     * Robolectric Application.
     */
    private final DeviceInfoRepository repository = AppComponentImpl.builder()
            .setAppModule(new AppModule(RuntimeEnvironment.getApplication())).build()
            .getDeviceInfoRepository();

    /**
     * The call is wrapped in a Single that is subscribed on an io thread, and blockingGet holds
     * the test thread until the value arrives; a failure inside the call surfaces here as an
     * exception.
     */
    private static <T> T off(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static DeviceInfo speaker() {
        // The a2dp address is not a constructor argument, so it is set afterwards; the first test
        // checks that it survives the save and read.
        DeviceInfo device = new DeviceInfo("AA:BB:CC:DD:EE:FF", "Speaker BLE", "type", "model", "Speaker");
        device.a2dpAddress = "11:22:33:44:55:66";
        return device;
    }

    private void assertNothingStored() {
        try {
            off(() -> repository.observeDeviceInfo().blockingFirst());
            fail("a speaker is still stored");
        } catch (RuntimeException e) {
            // An empty store must show up as a RuntimeException whose direct cause is
            // DeviceInfoNotFoundException; any other failure, or a deeper wrapping, fails the
            // assertion.
            assertTrue(e.getCause() instanceof DeviceInfoNotFoundException);
        }
    }

    @Test
    public void remembersTheConnectedSpeakerAndReadsItBack() {
        assertTrue(off(() -> repository.saveDeviceInfo(speaker()).blockingFirst()));

        DeviceInfo stored = off(() -> repository.observeDeviceInfo().blockingFirst());
        assertEquals("AA:BB:CC:DD:EE:FF", stored.deviceId);
        assertEquals("Speaker BLE", stored.bleDeviceName);
        assertEquals("Speaker", stored.deviceName);
        assertEquals("11:22:33:44:55:66", stored.a2dpAddress);
        // Loading by the same address the record was saved under must return it too, shown here by
        // its deviceName.
        assertEquals("Speaker", off(() -> repository.loadDeviceInfo("AA:BB:CC:DD:EE:FF").blockingFirst()).deviceName);
    }

    @Test
    public void savingTheStoredSpeakerAgainAnswersFalse() {
        off(() -> repository.saveDeviceInfo(speaker()).blockingFirst());
        // The five-second timeout turns a second save that never emits into a failure rather than
        // a hung test; the test expects false for a record that is already stored.
        assertFalse(repository.saveDeviceInfo(speaker()).subscribeOn(Schedulers.io()).timeout(5, TimeUnit.SECONDS).blockingFirst());
    }

    /** DeviceInfoUpdate writes the record back through updateDeviceInfo: the speaker stays, updated. */
    @Test
    public void writingBackAReportedSerialKeepsTheSpeaker() {
        off(() -> repository.saveDeviceInfo(speaker()).blockingFirst());
        DeviceInfo reported = off(() -> repository.observeDeviceInfo().blockingFirst());
        // Only serialNumber is changed on the record that was read back, so the later read shows
        // the update reached the store without a second record being added.
        reported.serialNumber = "SN123";

        assertTrue(off(() -> repository.updateDeviceInfo(reported).blockingFirst()));

        assertEquals("SN123", off(() -> repository.observeDeviceInfo().blockingFirst()).serialNumber);
    }

    @Test
    public void forgetsTheSpeakerByAddressOrAll() {
        off(() -> repository.saveDeviceInfo(speaker()).blockingFirst());
        assertTrue(off(() -> repository.deleteByAddress("AA:BB:CC:DD:EE:FF").blockingFirst()));
        assertNothingStored();

        // The record is saved again because the delete by address above emptied the store;
        // clearAll must then report true and leave nothing behind.
        off(() -> repository.saveDeviceInfo(speaker()).blockingFirst());
        assertTrue(off(() -> repository.clearAll().blockingFirst()));
        assertNothingStored();
    }
}

/*
 * Runs the three checks against Robolectric shadows: location permission, the Bluetooth adapter
 * and the location providers. The location and Bluetooth use cases are built by hand and share one
 * DeviceSession. Everything is first switched on and then off, and each time the test checks what
 * every call returns and the flag it leaves in the session.
 */
package com.tallavik.beatrice.domain.usecase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.infrastructure.device.BluetoothScanner;
import com.tallavik.beatrice.infrastructure.device.LocationMonitorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check chain: location permission, Bluetooth, location services. Each step writes the session
 * flag that MainPresenter.onResume reads; none of them locks the session.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckChainFlagsTest {

    @Test
    public void eachStepWritesItsOwnSessionFlag() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        DeviceSession session = new DeviceSession();
        // The first two constructor arguments are null; the test calls only the state methods,
        // which work from the location monitor and the session.
        ObserveLocationState location = new ObserveLocationState(null, null,
                new LocationMonitorFactory(() -> app, () -> locationManager).get(), session);
        ObserveBluetoothState bluetooth = new ObserveBluetoothState(null, null,
                new BluetoothScanner(app, adapter, null, "", "", ""), session);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        // Only the GPS provider is switched on, so in this test one enabled provider is enough for
        // syncState to report true.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The calls follow the chain's order, each returning its own result, before the three
        // session flags are checked together.
        assertTrue(location.refreshState());
        assertTrue(bluetooth.refreshBluetoothState());
        assertTrue(location.syncState());
        assertTrue(session.isLocationEnabled());
        assertTrue(session.isBluetoothEnabled());
        assertTrue(session.isLocationAvailable());
        assertFalse("later steps must not be told to do nothing", session.isLocked());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers are switched off, so no provider is left on for syncState to find.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        // The same session is reused, so the false flags below show that each step overwrites the
        // true value it wrote before.
        assertFalse(location.refreshState());
        assertFalse(bluetooth.refreshBluetoothState());
        assertFalse(location.syncState());
        assertFalse(session.isLocationEnabled());
        assertFalse(session.isBluetoothEnabled());
        assertFalse(session.isLocationAvailable());
    }
}

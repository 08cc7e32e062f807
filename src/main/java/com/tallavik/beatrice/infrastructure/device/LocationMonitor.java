/*
 * Reports location permission and whether a location provider is on, either as one-off checks or
 * as a stream that rechecks the providers on every system provider-change broadcast.
 */
package com.tallavik.beatrice.infrastructure.device;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.tallavik.beatrice.domain.LOCATION_STATE;
import com.tallavik.beatrice.domain.repository.LocationRepository;

import io.reactivex.Observable;

public class LocationMonitor implements LocationRepository {
    Context context;
    LocationManager locationManager;

    /**
     * Package-private; instances are built by LocationMonitorFactory in this package.
     */
    LocationMonitor(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * Despite the name, this only tests whether fine-location permission is granted; it does not
     * check whether location is switched on.
     */
    @Override
    public boolean isLocationEnabled() {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 23 up, this returns false when both the GPS and network providers are off. On older
     * versions it always returns true. It queries the system service rather than the stored field.
     */
    @Override
    public boolean isLocationAvailable() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            LocationManager lm = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps_enabled && !network_enabled) {
                return false;
            }
            
        }
        return true;
    }


    /**
     * Each provider-change broadcast emits a new STATE_ON or STATE_OFF, so the same value can
     * repeat several times in a row.
     */
    @Override
    public Observable<LOCATION_STATE> observeLocationState() {
        return RxBroadcast.fromBroadcast(context, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
                .flatMap(intent -> {
                    LOCATION_STATE value;
                    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // The GPS or the network provider counts, as in isLocationAvailable.
                    boolean isEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (!isEnabled) {
                        value = LOCATION_STATE.STATE_OFF;
                    }else{
                        value = LOCATION_STATE.STATE_ON;
                    }
                    return Observable.just(value);
                });
    }
}

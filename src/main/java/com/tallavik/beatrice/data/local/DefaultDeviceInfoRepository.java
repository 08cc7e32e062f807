/*
 * Keeps device information in a local database through AppDatabase's device-info DAO and exposes
 * each operation as a cold Observable, so no query runs until subscription, and it then runs on
 * the subscribing thread unless a scheduler is applied. Saves and deletes that change the table
 * record the current time in shared preferences through SharedPrefsWriter. Update and clear write
 * without recording a time. Save keeps at most one device row, and getDeviceInfo returns the first
 * row or fails with DeviceInfoNotFoundException.
 */
package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.data.db.AppDatabase;
import com.tallavik.beatrice.data.entity.DeviceInfo;
import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.data.exception.InvalidDeviceInfoException;
import com.tallavik.beatrice.data.gson.GsonHolder;

import io.reactivex.Observable;

public class DefaultDeviceInfoRepository implements DeviceInfoRepository {
    private final SharedPrefsWriter prefsWriter;
    private final AppDatabase database;
    private final Context context;

    /**
     * Context, gsonHolder and prefsWriter must be non-null or IllegalArgumentException is thrown.
     * Database is not checked here, so a null one fails only when an Observable is subscribed.
     */
    DefaultDeviceInfoRepository(Context context, GsonHolder gsonHolder, SharedPrefsWriter prefsWriter, AppDatabase database) {
        if (context == null || gsonHolder == null || prefsWriter == null) {
            throw new IllegalArgumentException("Invalid null parameter");
        }

        // The application context is kept so the repository does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.prefsWriter = prefsWriter;
        this.database = database;
    }

    @Override
    public Observable<DeviceInfo> getDeviceInfo() {
        // Each subscription runs a fresh query. A missing row arrives as onError with
        // DeviceInfoNotFoundException rather than as an empty completion.
        return Observable.create(emitter -> {
            DeviceInfo deviceInfo = database.deviceInfoDao().getFirstDevice();
            if (deviceInfo != null) {
                emitter.onNext(deviceInfo);
                emitter.onComplete();
            } else {
                emitter.onError(new DeviceInfoNotFoundException());
            }
        });
    }

    @Override
    public Observable<DeviceInfo> getDeviceInfoById(String id) {
        // Works like getDeviceInfo but looks the row up by id, and the id goes to findDeviceById
        // unchanged.
        return Observable.create(emitter -> {
            DeviceInfo deviceInfo = database.deviceInfoDao().findDeviceById(id);
            if (deviceInfo != null) {
                emitter.onNext(deviceInfo);
                emitter.onComplete();
            } else {
                emitter.onError(new DeviceInfoNotFoundException());
            }
        });
    }

    @Override
    public Observable<Boolean> saveDeviceInfo(final DeviceInfo deviceInfo) {
        // Null input signals InvalidDeviceInfoException. An id that is already stored causes no
        // write and emits false. A new id replaces whatever row is stored, so at most one row remains.
        return Observable.create(emitter -> {
            if (deviceInfo != null) {
                // Example: with row A stored, saving B finds no B, deletes A, inserts B, records
                // the time and emits true. Saving A again when A is stored emits false and writes
                // nothing.
                if (!hasDeviceInfo(deviceInfo.getDeviceId())) {
                    // clear db before inserting and only store one device
                    database.deviceInfoDao().deleteAll();
                    // The delete must come before the insert. In the reverse order the new row
                    // would be wiped as well.
                    database.deviceInfoDao().insert(deviceInfo);

                    // Keep a timestamp based on last db update
                    recordCacheUpdate();

                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            } else{
                emitter.onError(new InvalidDeviceInfoException());
            }
        });
    }

    @Override
    public Observable<Boolean> deleteDeviceInfo(final DeviceInfo deviceInfo) {
        // Deletes only when a row with this id exists, else emits false. Null input signals
        // InvalidDeviceInfoException.
        return Observable.create(emitter -> {
            if (deviceInfo != null) {
                if (hasDeviceInfo(deviceInfo.getDeviceId())) {
                    // The existence check uses only the id, while the DAO receives the caller's
                    // whole object.
                    database.deviceInfoDao().delete(deviceInfo);

                    // Keep a timestamp based on last db update
                    recordCacheUpdate();

                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            } else{
                emitter.onError(new InvalidDeviceInfoException());
            }
        });
    }

    /**
     * Runs a synchronous query on the caller's thread. Save and delete call it inside their
     * Observables.
     */
    public boolean hasDeviceInfo(String deviceId) {
        // Check if there are rows in cache
        return database.deviceInfoDao().findDeviceById(deviceId) != null;
    }

    @Override
    public Observable<Boolean> updateDeviceInfo(DeviceInfo deviceInfo) {
        // Emits true whenever the DAO call returns without throwing. It does not check that a row
        // with that id existed, and it records no timestamp.
        return Observable.create(emitter -> {
            database.deviceInfoDao().update(deviceInfo);

            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> clearDeviceInfo() {
        // Empties the table and emits true without recording a cache-update time, unlike save and
        // delete.
        return Observable.create(emitter -> {
            database.deviceInfoDao().deleteAll();
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    private void recordCacheUpdate(){
        // Keep a timestamp based on last db update
        long time = System.currentTimeMillis();
        // Stores wall-clock milliseconds under the key last_cache_update in a named private
        // preference file, so the value can jump backwards if the device clock is changed.
        prefsWriter.saveLong(context, "com.tallavik.deviceinfo", "last_cache_update", time);
    }
}

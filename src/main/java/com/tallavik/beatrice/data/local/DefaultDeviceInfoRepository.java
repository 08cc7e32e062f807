package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.data.db.AppDatabase;
import com.tallavik.beatrice.data.entity.DeviceInfo;
import com.tallavik.beatrice.data.exception.DeviceInfoNotFoundException;
import com.tallavik.beatrice.data.exception.InvalidDeviceInfoException;
import com.tallavik.beatrice.data.gson.GsonHolder;

import io.reactivex.Observable;

/**
 * Device info kept in AppDatabase, with the time of the last change written to shared preferences.
 */
public class DefaultDeviceInfoRepository implements DeviceInfoRepository {
    private final SharedPrefsWriter prefsWriter;
    private final AppDatabase database;
    private final Context context;

    /**
     * Throws IllegalArgumentException when context, gsonHolder or prefsWriter is null. gsonHolder
     * is checked but not stored.
     */
    DefaultDeviceInfoRepository(Context context, GsonHolder gsonHolder, SharedPrefsWriter prefsWriter, AppDatabase database) {
        if (context == null || gsonHolder == null || prefsWriter == null) {
            throw new IllegalArgumentException("Invalid null parameter");
        }

        // Keeps the application context so the repository does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.prefsWriter = prefsWriter;
        this.database = database;
    }

    @Override
    public Observable<DeviceInfo> getDeviceInfo() {
        // Emits the stored row and then completes. With no row it signals
        // DeviceInfoNotFoundException instead of emitting.
        return Observable.create((io.reactivex.ObservableOnSubscribe<DeviceInfo>) preferences -> {
            DeviceInfo deviceInfo2 = database.deviceInfoDao().getFirstDevice();
            if (deviceInfo2 != null) {
                preferences.onNext(deviceInfo2);
                preferences.onComplete();
            } else {
                preferences.onError(new DeviceInfoNotFoundException());
            }
        });
    }

    @Override
    public Observable<DeviceInfo> getDeviceInfoById(String id) {
        // Same as getDeviceInfo, but looks the row up by id.
        return Observable.create((io.reactivex.ObservableOnSubscribe<DeviceInfo>) preferences -> {
            DeviceInfo deviceInfo2 = database.deviceInfoDao().findDeviceById(id);
            if (deviceInfo2 != null) {
                preferences.onNext(deviceInfo2);
                preferences.onComplete();
            } else {
                preferences.onError(new DeviceInfoNotFoundException());
            }
        });
    }

    @Override
    public Observable<Boolean> saveDeviceInfo(final DeviceInfo deviceInfo2) {
        // Null input signals InvalidDeviceInfoException. An id that is already stored causes no
        // write and emits false. A new id replaces whatever row is stored, so at most one row remains.
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) preferences -> {
            if (deviceInfo2 != null) {
                if (!hasDeviceInfo(deviceInfo2.getDeviceId())) {
                    // clear db before inserting and only store one device
                    database.deviceInfoDao().deleteAll();
                    // The insert must come after deleteAll; in the reverse order the new row would
                    // be removed as well.
                    database.deviceInfoDao().insert(new DeviceInfo[]{deviceInfo2});

                    // Keep a timestamp based on last db update
                    recordCacheUpdate();

                    preferences.onNext(true);
                    preferences.onComplete();
                } else {
                    preferences.onNext(false);
                    preferences.onComplete();
                }
            } else{
                preferences.onError(new InvalidDeviceInfoException());
            }
        });
    }

    @Override
    public Observable<Boolean> deleteDeviceInfo(final DeviceInfo deviceInfo2) {
        // Deletes only when a row with this id exists, else emits false. Null input signals
        // InvalidDeviceInfoException.
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) preferences -> {
            if (deviceInfo2 != null) {
                if (hasDeviceInfo(deviceInfo2.getDeviceId())) {
                    database.deviceInfoDao().delete(deviceInfo2);

                    // Keep a timestamp based on last db update
                    recordCacheUpdate();

                    preferences.onNext(true);
                    preferences.onComplete();
                } else {
                    preferences.onNext(false);
                    preferences.onComplete();
                }
            } else{
                preferences.onError(new InvalidDeviceInfoException());
            }
        });
    }

    /**
     * Runs a database query on the calling thread and is true when a row with this id exists.
     */
    public boolean hasDeviceInfo(String deviceId) {
        // Check if there are rows in cache
        return database.deviceInfoDao().findDeviceById(deviceId) != null;
    }

    @Override
    public Observable<Boolean> updateDeviceInfo(DeviceInfo deviceInfo2) {
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) preferences -> {
            // Unlike save and delete, this does no existence check and does not update the
            // timestamp.
            database.deviceInfoDao().update(deviceInfo2);

            preferences.onNext(true);
            preferences.onComplete();
        });
    }

    @Override
    public Observable<Boolean> clearDeviceInfo() {
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) preferences -> {
            // Does not touch the last_cache_update timestamp.
            database.deviceInfoDao().deleteAll();
            preferences.onNext(true);
            preferences.onComplete();
        });
    }

    /**
     * Called only after a save or delete has changed the table. It stores the current time in
     * milliseconds.
     */
    private void recordCacheUpdate(){
        // Keep a timestamp based on last db update
        long time = System.currentTimeMillis();
        prefsWriter.saveLong(context, "com.tallavik.deviceinfo", "last_cache_update", time);
    }
}

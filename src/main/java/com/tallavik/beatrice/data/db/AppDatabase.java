/*
 * Room database declaration whose single accessor hands out the device DAO.
 */
package com.tallavik.beatrice.data.db;

import android.arch.persistence.room.RoomDatabase;

import com.tallavik.beatrice.data.dao.DeviceDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract DeviceDao deviceInfoDao();

}

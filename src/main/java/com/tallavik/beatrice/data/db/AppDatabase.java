package com.tallavik.beatrice.data.db;

import android.arch.b.b.f;

import com.tallavik.beatrice.data.dao.DeviceDao;

public abstract class AppDatabase extends f {
    /**
     * Implemented by AppDatabase_Impl, which creates one DeviceDao lazily and reuses it.
     */
    public abstract DeviceDao deviceInfoDao();

}

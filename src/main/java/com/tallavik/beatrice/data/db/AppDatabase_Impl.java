package com.tallavik.beatrice.data.db;

import android.arch.b.b.d;
import android.arch.b.b.f;
import android.arch.b.b.h;

import com.tallavik.beatrice.data.dao.DeviceDao;
import com.tallavik.beatrice.data.dao.DeviceDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile DeviceDao _deviceDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
    final h _openHelper = new h(configuration, new h.a_2(2) {
      @Override
      public void b(android.arch.b.a.b_2 _db) {
        // device_id is the primary key and, with is_active, the only NOT NULL column; the expected
        // column map in e() must match this statement.
        _db.c("CREATE TABLE IF NOT EXISTS `device_info` (`device_id` TEXT NOT NULL, `ble_device_name` TEXT, `device_name` TEXT, `serial_number` TEXT, `edition_id` TEXT, `firmware_version` TEXT, `a2dp_address` TEXT, `device_type` TEXT, `device_model` TEXT, `is_active` INTEGER NOT NULL, PRIMARY KEY(`device_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity literal stored here is the same string passed after this callback below;
        // change them together.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1ca35d569f5cbca20e7320fab56e9c45\")");
      }

      @Override
      public void a(android.arch.b.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `device_info`");
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        if (AppDatabase_Impl.this.b != null) {
          // The size is read once before the loop, so entries added during iteration are not
          // visited.
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ((f.b_2) AppDatabase_Impl.this.b.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        // The field is assigned first, so it is already set when a(_db) and the callbacks run.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ((f.b_2) AppDatabase_Impl.this.b.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        // Ten entries, one per column. true appears exactly on the NOT NULL columns, and only
        // device_id has a nonzero last argument, matching its PRIMARY KEY.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsDeviceInfo = new HashMap<String, android.arch.b.b.b.a_2.a_3>(10);
        _columnsDeviceInfo.put("device_id", new android.arch.b.b.b.a_2.a_3("device_id", "TEXT", true, 1));
        _columnsDeviceInfo.put("ble_device_name", new android.arch.b.b.b.a_2.a_3("ble_device_name", "TEXT", false, 0));
        _columnsDeviceInfo.put("device_name", new android.arch.b.b.b.a_2.a_3("device_name", "TEXT", false, 0));
        _columnsDeviceInfo.put("serial_number", new android.arch.b.b.b.a_2.a_3("serial_number", "TEXT", false, 0));
        _columnsDeviceInfo.put("edition_id", new android.arch.b.b.b.a_2.a_3("edition_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("firmware_version", new android.arch.b.b.b.a_2.a_3("firmware_version", "TEXT", false, 0));
        _columnsDeviceInfo.put("a2dp_address", new android.arch.b.b.b.a_2.a_3("a2dp_address", "TEXT", false, 0));
        _columnsDeviceInfo.put("device_type", new android.arch.b.b.b.a_2.a_3("device_type", "TEXT", false, 0));
        _columnsDeviceInfo.put("device_model", new android.arch.b.b.b.a_2.a_3("device_model", "TEXT", false, 0));
        _columnsDeviceInfo.put("is_active", new android.arch.b.b.b.a_2.a_3("is_active", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysDeviceInfo = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesDeviceInfo = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoDeviceInfo = new android.arch.b.b.b.a_2("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final android.arch.b.b.b.a_2 _existingDeviceInfo = android.arch.b.b.b.a_2.a(_db, "device_info");
        // Any difference in columns, foreign keys or indices (both empty here) throws
        // IllegalStateException listing the expected and found tables.
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle device_info(com.tallavik.beatrice.data.entity.DeviceInfoEntity).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
      }
    }, "1ca35d569f5cbca20e7320fab56e9c45");
    final android.arch.b.a.c.b_2 _sqliteConfig = android.arch.b.a.c.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openHelper)
        .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected d c() {
    return new d(this, "device_info");
  }

  @Override
  public DeviceDao deviceInfoDao() {
    // Double-checked locking: the volatile field makes the DeviceDaoImpl built under the lock
    // visible to other threads, and only one is ever created.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }
}

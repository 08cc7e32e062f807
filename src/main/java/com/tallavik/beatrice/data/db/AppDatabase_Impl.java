/*
 * Concrete Room database for the device_info table at schema version 2. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates the table, then hands it to the
 * configured SQLite helper factory. When the database opens, the delegate stores it and starts
 * invalidation tracking before any registered callbacks run. clearAllTables empties the table
 * inside a transaction. deviceInfoDao creates one DeviceDaoImpl lazily and returns it on every
 * later call.
 */
package com.tallavik.beatrice.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.tallavik.beatrice.data.dao.DeviceDao;
import com.tallavik.beatrice.data.dao.DeviceDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in deviceInfoDao() sees a fully constructed DAO published
   * by another thread.
   */
  private volatile DeviceDao _deviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The same identity hash is written into room_master_table and passed as the helper's expected
    // hash, so Room can compare the stored schema identity against this code when it opens the
    // database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // device_id is the primary key and, with is_active, the only NOT NULL column; the expected
        // column map in validateMigration() must match this statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`device_id` TEXT NOT NULL, `ble_device_name` TEXT, `device_name` TEXT, `serial_number` TEXT, `edition_id` TEXT, `firmware_version` TEXT, `a2dp_address` TEXT, `device_type` TEXT, `device_model` TEXT, `is_active` INTEGER NOT NULL, PRIMARY KEY(`device_id`))");
        // room_master_table holds the schema identity hash Room checks on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at that fixed id even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1ca35d569f5cbca20e7320fab56e9c45\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only device_info is dropped here; room_master_table is left alone.
        _db.execSQL("DROP TABLE IF EXISTS `device_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added, so the loop is guarded; each callback
        // sees the newly created database in list order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is assigned first, so it is already set when the tracker init and the callbacks run.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the schema device_info must have after a migration; each Column takes name, type,
        // notNull and primary-key position, so device_id is (TEXT, not null, key position 1),
        // is_active is (INTEGER, not null, 0), and the other eight are nullable TEXT with no key
        // position.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsDeviceInfo = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(10);
        _columnsDeviceInfo.put("device_id", new android.arch.persistence.room.util.TableInfo.Column("device_id", "TEXT", true, 1));
        _columnsDeviceInfo.put("ble_device_name", new android.arch.persistence.room.util.TableInfo.Column("ble_device_name", "TEXT", false, 0));
        _columnsDeviceInfo.put("device_name", new android.arch.persistence.room.util.TableInfo.Column("device_name", "TEXT", false, 0));
        _columnsDeviceInfo.put("serial_number", new android.arch.persistence.room.util.TableInfo.Column("serial_number", "TEXT", false, 0));
        _columnsDeviceInfo.put("edition_id", new android.arch.persistence.room.util.TableInfo.Column("edition_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("firmware_version", new android.arch.persistence.room.util.TableInfo.Column("firmware_version", "TEXT", false, 0));
        _columnsDeviceInfo.put("a2dp_address", new android.arch.persistence.room.util.TableInfo.Column("a2dp_address", "TEXT", false, 0));
        _columnsDeviceInfo.put("device_type", new android.arch.persistence.room.util.TableInfo.Column("device_type", "TEXT", false, 0));
        _columnsDeviceInfo.put("device_model", new android.arch.persistence.room.util.TableInfo.Column("device_model", "TEXT", false, 0));
        _columnsDeviceInfo.put("is_active", new android.arch.persistence.room.util.TableInfo.Column("is_active", "INTEGER", true, 0));
        // The empty foreign-key and index sets mean a migrated table that has any foreign key or
        // index will fail the comparison below.
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesDeviceInfo = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoDeviceInfo = new android.arch.persistence.room.util.TableInfo("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        // Reads the actual columns, keys and indices from the open database, so the check reflects
        // what the migration produced.
        final android.arch.persistence.room.util.TableInfo _existingDeviceInfo = android.arch.persistence.room.util.TableInfo.read(_db, "device_info");
        // Any difference aborts with both the expected and the found schema printed, rather than
        // running on a mismatched table.
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle device_info(com.tallavik.beatrice.data.entity.DeviceInfoEntity).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
      }
    }, "1ca35d569f5cbca20e7320fab56e9c45");
    // The helper is built for the context and file name from the Room configuration, and Room's
    // open helper is its callback for the create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only device_info is tracked, so observers are told about changes to this table alone; a new
    // table must be listed here too.
    return new InvalidationTracker(this, "device_info");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, because the delete below runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public DeviceDao deviceInfoDao() {
    // Fast path with no lock once the DAO exists.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check build only
        // one DeviceDaoImpl.
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }
}

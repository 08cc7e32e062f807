/*
 * Stores DeviceInfo records in the device_info table of a Room database, implementing DeviceDao.
 * The constructor builds four reusable statement helpers on one database handle: an insert
 * adapter, a delete adapter keyed on device_id, an update adapter, and a shared statement that
 * deletes every row. Each write method wraps its helper call in a transaction that commits only if
 * the call returns normally. The two readers run a one-row SELECT, copy its ten columns into a new
 * DeviceInfo, and return null when nothing matches. The column order in every SQL string must
 * match the bind indexes 1 to 10 used by the adapters.
 */
package com.tallavik.beatrice.data.dao;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.tallavik.beatrice.data.entity.DeviceInfo;

public class DeviceDaoImpl implements DeviceDao {
    /**
     * Every adapter, statement and query below is tied to this handle, and all transactions begin
     * and end on it.
     */
    private final RoomDatabase __db;
    /**
     * Holds the compiled INSERT and fills its ten placeholders from one DeviceInfo through bind().
     */
    private final EntityInsertionAdapter __insertionAdapterOfDeviceInfo;
    /**
     * Binds only the device_id key, so the other fields of the passed object play no part in
     * choosing which row is deleted.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceInfo;
    /**
     * Binds all ten columns and then the key a second time for the WHERE clause, eleven
     * placeholders in all.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfDeviceInfo;
    /**
     * Compiled once and reused by deleteAll() through acquire() and release(), so the DELETE is
     * not compiled again on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DeviceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint makes the statement fail and
                // throw. insert() then skips setTransactionSuccessful(), so rows already written
                // earlier in the same call are rolled back. The ten column names here must stay in
                // the same order as bind indexes 1 to 10 below.
                return "INSERT OR ABORT INTO `device_info`(`device_id`,`ble_device_name`,`device_name`,`serial_number`,`edition_id`,`firmware_version`,`a2dp_address`,`device_type`,`device_model`,`is_active`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, DeviceInfo value) {
                // Each string field calls bindNull(index) when null and bindString(index, value)
                // otherwise, so every position from 1 to 9 gets a call either way.
                if (value.getDeviceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeviceId());
                }
                if (value.getBleDeviceName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBleDeviceName());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceName());
                }
                if (value.getSerialNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSerialNumber());
                }
                if (value.getEditionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEditionId());
                }
                if (value.getFirmwareVersion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFirmwareVersion());
                }
                if (value.getA2dpAddress() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getA2dpAddress());
                }
                if (value.getDeviceType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDeviceType());
                }
                if (value.getDeviceModel() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDeviceModel());
                }
                // is_active is an integer column: true is bound as 1 and false as 0, and the
                // readers turn any nonzero value back into true.
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(10, _tmp);
            }
        };
        this.__deletionAdapterOfDeviceInfo = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
            @Override
            public String createQuery() {
                // A null id binds NULL, and device_id = NULL is never true in SQL, so such a call
                // removes no row.
                return "DELETE FROM `device_info` WHERE `device_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, DeviceInfo value) {
                if (value.getDeviceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeviceId());
                }
            }
        };
        this.__updateAdapterOfDeviceInfo = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
            @Override
            public String createQuery() {
                // device_id appears both in SET and in WHERE, and both take the same getter value,
                // so an update can only rewrite the row whose id already equals the object's id.
                // For example, an object with id "A" runs WHERE device_id = 'A' and sets device_id
                // back to 'A', so the id itself never changes. A null id matches no row.
                return "UPDATE OR ABORT `device_info` SET `device_id` = ?,`ble_device_name` = ?,`device_name` = ?,`serial_number` = ?,`edition_id` = ?,`firmware_version` = ?,`a2dp_address` = ?,`device_type` = ?,`device_model` = ?,`is_active` = ? WHERE `device_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, DeviceInfo value) {
                if (value.getDeviceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeviceId());
                }
                if (value.getBleDeviceName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBleDeviceName());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceName());
                }
                if (value.getSerialNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSerialNumber());
                }
                if (value.getEditionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEditionId());
                }
                if (value.getFirmwareVersion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFirmwareVersion());
                }
                if (value.getA2dpAddress() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getA2dpAddress());
                }
                if (value.getDeviceType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDeviceType());
                }
                if (value.getDeviceModel() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDeviceModel());
                }
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                // WHERE clause key
                if (value.getDeviceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDeviceId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Having no WHERE clause, the statement removes every row; on an empty table it
                // just deletes nothing.
                final String _query = "DELETE FROM device_info";
                return _query;
            }
        };
    }

    @Override
    public void insert(DeviceInfo... deviceInfo) {
        // The adapter call sits between beginTransaction() and endTransaction(), and
        // endTransaction() is in finally so it runs on every path. setTransactionSuccessful() is
        // reached only when the adapter returns normally, so a failure on any element skips it.
        // All varargs elements go through one begin/end pair.
        __db.beginTransaction();
        try {
            // Executes the INSERT once per element in array order. An empty array inserts nothing
            // but still opens and commits an empty transaction.
            __insertionAdapterOfDeviceInfo.insert(deviceInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(DeviceInfo deviceInfo) {
        // Same begin/success/end ordering as insert, for a single object.
        __db.beginTransaction();
        try {
            // handle() binds this one object's id and executes the DELETE once.
            __deletionAdapterOfDeviceInfo.handle(deviceInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(DeviceInfo... deviceInfo) {
        // Same begin/success/end ordering as insert. An object whose id matches no row leads to no
        // change in the shown SQL.
        __db.beginTransaction();
        try {
            // handleMultiple() binds and executes the UPDATE once for each element in turn, all
            // inside the single transaction opened above.
            __updateAdapterOfDeviceInfo.handleMultiple(deviceInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // acquire() is called before beginTransaction(). Its statement is passed back through
        // release(_stmt) in finally, after endTransaction(), so it is handed back even when
        // execution throws.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete() returns how many rows were removed, and that count is
            // discarded here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public DeviceInfo getFirstDevice() {
        // With no ORDER BY, SQL does not fix which row comes back, so when several rows exist any
        // one of them may be returned.
        final String _sql = "SELECT * FROM device_info LIMIT 1";
        // Takes a query object from Room's pool with zero bound arguments; release() in finally
        // returns it to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up before the cursor moves, so a missing column throws
            // IllegalArgumentException even when the table is empty.
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfBleDeviceName = _cursor.getColumnIndexOrThrow("ble_device_name");
            final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("device_name");
            final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
            final int _cursorIndexOfEditionId = _cursor.getColumnIndexOrThrow("edition_id");
            final int _cursorIndexOfFirmwareVersion = _cursor.getColumnIndexOrThrow("firmware_version");
            final int _cursorIndexOfA2dpAddress = _cursor.getColumnIndexOrThrow("a2dp_address");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("device_type");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final DeviceInfo _result;
            // moveToFirst() returns false when the SELECT found no rows, which yields null instead
            // of an exception.
            if(_cursor.moveToFirst()) {
                _result = new DeviceInfo();
                final String _tmpDeviceId;
                // getString returns null for a NULL column, so values never stored stay null on
                // the returned object.
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpBleDeviceName;
                _tmpBleDeviceName = _cursor.getString(_cursorIndexOfBleDeviceName);
                _result.setBleDeviceName(_tmpBleDeviceName);
                final String _tmpDeviceName;
                _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                _result.setDeviceName(_tmpDeviceName);
                final String _tmpSerialNumber;
                _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                _result.setSerialNumber(_tmpSerialNumber);
                final String _tmpEditionId;
                _tmpEditionId = _cursor.getString(_cursorIndexOfEditionId);
                _result.setEditionId(_tmpEditionId);
                final String _tmpFirmwareVersion;
                _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
                _result.setFirmwareVersion(_tmpFirmwareVersion);
                final String _tmpA2dpAddress;
                _tmpA2dpAddress = _cursor.getString(_cursorIndexOfA2dpAddress);
                _result.setA2dpAddress(_tmpA2dpAddress);
                final String _tmpDeviceType;
                _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                _result.setDeviceType(_tmpDeviceType);
                final String _tmpDeviceModel;
                _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                _result.setDeviceModel(_tmpDeviceModel);
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                // Any nonzero stored value counts as active: 1 or 2 become true, and only 0
                // becomes false.
                _tmpActive = _tmp != 0;
                _result.setActive(_tmpActive);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including when a column lookup throws, so the cursor is closed
            // and the query object goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceInfo findDeviceById(String id) {
        // LIKE, not =, is used: '%' and '_' inside id act as wildcards, and SQLite's LIKE ignores
        // ASCII case by default. So "a_c" matches a stored "abc", and "abc" matches "ABC". With
        // several matches, LIMIT 1 returns one of them in no set order.
        final String _sql = "SELECT * FROM device_info WHERE device_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and device_id LIKE NULL is never true, so the method then returns
        // null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // From here the cursor handling and the mapping of the ten columns follow the same steps
        // as getFirstDevice.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfBleDeviceName = _cursor.getColumnIndexOrThrow("ble_device_name");
            final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("device_name");
            final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
            final int _cursorIndexOfEditionId = _cursor.getColumnIndexOrThrow("edition_id");
            final int _cursorIndexOfFirmwareVersion = _cursor.getColumnIndexOrThrow("firmware_version");
            final int _cursorIndexOfA2dpAddress = _cursor.getColumnIndexOrThrow("a2dp_address");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("device_type");
            final int _cursorIndexOfDeviceModel = _cursor.getColumnIndexOrThrow("device_model");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final DeviceInfo _result;
            // No matching row gives a null result, as in getFirstDevice.
            if(_cursor.moveToFirst()) {
                _result = new DeviceInfo();
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpBleDeviceName;
                _tmpBleDeviceName = _cursor.getString(_cursorIndexOfBleDeviceName);
                _result.setBleDeviceName(_tmpBleDeviceName);
                final String _tmpDeviceName;
                _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                _result.setDeviceName(_tmpDeviceName);
                final String _tmpSerialNumber;
                _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                _result.setSerialNumber(_tmpSerialNumber);
                final String _tmpEditionId;
                _tmpEditionId = _cursor.getString(_cursorIndexOfEditionId);
                _result.setEditionId(_tmpEditionId);
                final String _tmpFirmwareVersion;
                _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
                _result.setFirmwareVersion(_tmpFirmwareVersion);
                final String _tmpA2dpAddress;
                _tmpA2dpAddress = _cursor.getString(_cursorIndexOfA2dpAddress);
                _result.setA2dpAddress(_tmpA2dpAddress);
                final String _tmpDeviceType;
                _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                _result.setDeviceType(_tmpDeviceType);
                final String _tmpDeviceModel;
                _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                _result.setDeviceModel(_tmpDeviceModel);
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpActive = _tmp != 0;
                _result.setActive(_tmpActive);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

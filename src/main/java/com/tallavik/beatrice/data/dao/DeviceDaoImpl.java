package com.tallavik.beatrice.data.dao;

import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;
import com.tallavik.beatrice.data.entity.DeviceInfo;

/**
 * Maps DeviceInfo to the device_info table. Column names, SQL parameter positions and the setters
 * used on read must stay in step with one another.
 */
public class DeviceDaoImpl implements DeviceDao {
    private final f __db;
    private final c __insertionAdapterOfDeviceInfo;
    private final android.arch.b.b.b_2 __deletionAdapterOfDeviceInfo;
    private final android.arch.b.b.b_2 __updateAdapterOfDeviceInfo;
    private final j __preparedStmtOfDeleteAll;

    /**
     * All four statement helpers are built once here and share the same __db.
     */
    public DeviceDaoImpl(f __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceInfo = new c<DeviceInfo>(__db) {
            @Override
            public String a() {
                // The column order here fixes parameter positions 1 to 10. The binder below must
                // use the same order, or values land in the wrong columns. OR ABORT makes a
                // constraint conflict abort this statement instead of replacing the existing row.
                return "INSERT OR ABORT INTO `device_info`(`device_id`,`ble_device_name`,`device_name`,`serial_number`,`edition_id`,`firmware_version`,`a2dp_address`,`device_type`,`device_model`,`is_active`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f stmt, DeviceInfo value) {
                // Each string field calls the one-argument a(index) when null and a(index, value)
                // otherwise, so every position from 1 to 9 gets a call either way.
                if (value.getDeviceId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getDeviceId());
                }
                if (value.getBleDeviceName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getBleDeviceName());
                }
                if (value.getDeviceName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getDeviceName());
                }
                if (value.getSerialNumber() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getSerialNumber());
                }
                if (value.getEditionId() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getEditionId());
                }
                if (value.getFirmwareVersion() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getFirmwareVersion());
                }
                if (value.getA2dpAddress() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getA2dpAddress());
                }
                if (value.getDeviceType() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getDeviceType());
                }
                if (value.getDeviceModel() == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.getDeviceModel());
                }
                // active is a primitive and needs no null branch. It is written as 1 or 0.
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.a(10, _tmp);
            }
        };
        this.__deletionAdapterOfDeviceInfo = new android.arch.b.b.b_2<DeviceInfo>(__db) {
            @Override
            public String a() {
                // Rows are matched on device_id alone, and the other fields of the passed object
                // are ignored.
                return "DELETE FROM `device_info` WHERE `device_id` = ?";
            }

            @Override
            public void a(android.arch.b.a.f stmt, DeviceInfo value) {
                if (value.getDeviceId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getDeviceId());
                }
            }
        };
        this.__updateAdapterOfDeviceInfo = new android.arch.b.b.b_2<DeviceInfo>(__db) {
            @Override
            public String a() {
                // device_id is bound twice: position 1 for SET and position 11 for WHERE. Both
                // come from the same getter, so the update targets the row holding the object's
                // current id. An object whose id was changed will not update its old row.
                // Positions 1 to 10 follow the same order as the insert.
                return "UPDATE OR ABORT `device_info` SET `device_id` = ?,`ble_device_name` = ?,`device_name` = ?,`serial_number` = ?,`edition_id` = ?,`firmware_version` = ?,`a2dp_address` = ?,`device_type` = ?,`device_model` = ?,`is_active` = ? WHERE `device_id` = ?";
            }

            @Override
            public void a(android.arch.b.a.f stmt, DeviceInfo value) {
                if (value.getDeviceId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getDeviceId());
                }
                if (value.getBleDeviceName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getBleDeviceName());
                }
                if (value.getDeviceName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getDeviceName());
                }
                if (value.getSerialNumber() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getSerialNumber());
                }
                if (value.getEditionId() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getEditionId());
                }
                if (value.getFirmwareVersion() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getFirmwareVersion());
                }
                if (value.getA2dpAddress() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getA2dpAddress());
                }
                if (value.getDeviceType() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getDeviceType());
                }
                if (value.getDeviceModel() == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.getDeviceModel());
                }
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.a(10, _tmp);
                // WHERE clause key
                if (value.getDeviceId() == null) {
                    stmt.a(11);
                } else {
                    stmt.a(11, value.getDeviceId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new j(__db) {
            @Override
            public String a() {
                // There is no WHERE clause, so every row is removed.
                final String _query = "DELETE FROM device_info";
                return _query;
            }
        };
    }

    @Override
    public void insert(DeviceInfo... deviceInfo) {
        // The adapter call sits between f() and g(), and g() is in finally so it runs on every
        // path. h() is reached only when the adapter returns normally, so a failure on any element
        // skips h(). All varargs elements go through one f()/g() pair.
        __db.f();
        try {
            __insertionAdapterOfDeviceInfo.a(deviceInfo);
            __db.h();
        } finally {
            __db.g();
        }
    }

    @Override
    public void delete(DeviceInfo deviceInfo) {
        // Same f()/h()/g() ordering as insert, for a single object.
        __db.f();
        try {
            __deletionAdapterOfDeviceInfo.a(deviceInfo);
            __db.h();
        } finally {
            __db.g();
        }
    }

    @Override
    public void update(DeviceInfo... deviceInfo) {
        // Same f()/h()/g() ordering as insert. An object whose id matches no row leads to no
        // change in the shown SQL.
        __db.f();
        try {
            __updateAdapterOfDeviceInfo.a(deviceInfo);
            __db.h();
        } finally {
            __db.g();
        }
    }

    @Override
    public void deleteAll() {
        // c() is called before f(). Its statement is passed back through a(_stmt) in finally,
        // after g(), so it is handed back even when execution throws.
        final android.arch.b.a.f _stmt = __preparedStmtOfDeleteAll.c();
        __db.f();
        try {
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    public DeviceInfo getFirstDevice() {
        // LIMIT 1 with no ORDER BY leaves the chosen row up to SQLite, so with several devices the
        // result is not guaranteed to be stable.
        final String _sql = "SELECT * FROM device_info LIMIT 1";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = __db.a(_statement);
        try {
            // Column indexes are resolved before moveToFirst(). A missing column therefore throws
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
                // Any nonzero value reads as true, for example 2 becomes true. The adapters only
                // ever write 1 or 0.
                _tmpActive = _tmp != 0;
                _result.setActive(_tmpActive);
            } else {
                // An empty result yields null, not an empty DeviceInfo.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed on every path, including when a column lookup throws.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public DeviceInfo findDeviceById(String id) {
        // With LIKE, '%' and '_' inside id act as wildcards, and SQLite compares ASCII letters
        // case-insensitively by default. For example, "abc" also finds "ABC". When several rows
        // match, only one is returned.
        final String _sql = "SELECT * FROM device_info WHERE device_id LIKE ? LIMIT 1";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, id);
        }
        final Cursor _cursor = __db.a(_statement);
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
                // Same 1/0 to boolean mapping as getFirstDevice.
                _result.setActive(_tmpActive);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}

/*
 * Declares the lookup, insert, update and delete operations on stored DeviceInfo records that
 * DeviceDaoImpl carries out.
 */
package com.tallavik.beatrice.data.dao;

import com.tallavik.beatrice.data.entity.DeviceInfo;

public interface DeviceDao {

    DeviceInfo getFirstDevice();

    DeviceInfo findDeviceById(String id);

    void insert(DeviceInfo... deviceInfo);

    void delete(DeviceInfo deviceInfo);

    void deleteAll();

    void update(DeviceInfo... deviceInfo);
}
